/*
 * Serializable status response giving a persistedAt value as a long and a list of ProcessingFee
 * models.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.model.ProcessingFee;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

import java.io.Serializable;
import java.util.List;

public final class PersistStatusResponse extends MobileStatusResponse
		implements Serializable {

	/**
	 * Fixed serialization id, so changing it breaks reading back instances serialized under the
	 * old id.
	 */
	private static final long serialVersionUID = 6964987073237206379L;

	public long persistedAt;
	public List<ProcessingFee> processingFees;
}
