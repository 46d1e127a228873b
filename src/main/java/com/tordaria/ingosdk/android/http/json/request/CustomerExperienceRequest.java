package com.tordaria.ingosdk.android.http.json.request;

import com.tordaria.ingosdk.android.http.json.request.base.BaseRequest;

public class CustomerExperienceRequest extends BaseRequest {

	/** The experience type. */
	public int experienceType;

	/** The rating. */
	public int rating;

	/** The feedback text. */
	public String feedbackText;

	/**
	 * Instantiates a new customer experience request.
	 *
	 * @param feedbackText the feedback text
	 * @param rating the rating
	 * @param experienceType the experience type
	 */
	public CustomerExperienceRequest(final String feedbackText, final int rating, final int experienceType) {
		// No checks: rating and experienceType are stored as given, and feedbackText may be null.
		this.experienceType = experienceType;
		this.rating = rating;
		this.feedbackText = feedbackText;
	}

	/**
	 * No method name is supplied; callers must handle null.
	 */
	@Override
	public String getMethodName() {
		return null;
	}
}
