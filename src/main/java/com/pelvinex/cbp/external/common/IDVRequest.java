package com.pelvinex.cbp.external.common;

import com.pelvinex.android.common.rest.model.cbp.stepup.SmsIDVRequest;

/**
 * The step-up method request: the same body as the SMS one, without its method and terms fields.
 */
public class IDVRequest extends SmsIDVRequest {
}
