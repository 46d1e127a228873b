/*
 * Serializable status response giving a processing message, a questionsRequired flag, a list of
 * KycQuestion models, and two int counters, maxAttempts and attemptCount.
 */
package com.tordaria.ingosdk.android.http.json.response;

import com.tordaria.ingosdk.android.http.json.model.KycQuestion;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;

import java.io.Serializable;
import java.util.List;

public final class ProcessingStatusResponse2 extends MobileStatusResponse
		implements Serializable {

	private static final long serialVersionUID = -5392867563783651190L;

	public String processingMessage;
	public boolean questionsRequired;
	public int maxAttempts;
	public int attemptCount;
	public List<KycQuestion> kycQuestions;
}
