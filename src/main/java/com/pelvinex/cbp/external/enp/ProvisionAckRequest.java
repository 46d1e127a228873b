package com.pelvinex.cbp.external.enp;

import com.pelvinex.android.common.rest.model.cbp.perso.ConfirmRepersoRequest;

/**
 * Confirms a (re-)provisioned token: the same body as the app's re-perso confirmation.
 */
public class ProvisionAckRequest extends ConfirmRepersoRequest {
}
