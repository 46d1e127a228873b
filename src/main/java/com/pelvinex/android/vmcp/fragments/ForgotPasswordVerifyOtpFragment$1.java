package com.pelvinex.android.vmcp.fragments;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.forgotcredentials.ForgotPasswordVerifyOtpApiError;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ForgotPasswordVerifyOtpFragment$1 implements Callback {

	private static int sequenceIndex = 0;
	private static int sequenceStep = 1;
	private static int charKey = 149;

	final ForgotPasswordVerifyOtpFragment fragment;

	ForgotPasswordVerifyOtpFragment$1(ForgotPasswordVerifyOtpFragment forgotpasswordverifyotpfragment) {

		fragment = forgotpasswordverifyotpfragment;

	}

	@Override
	public void success(Object o, Response response) {
		int step = sequenceIndex + 5;
		sequenceStep = step % 128;
		success((JsonElement) o, response);
		step = sequenceIndex + 121;
		sequenceStep = step % 128;
	}

	public void success(JsonElement jsonelement, Response response) {

		fragment.handleLoadingIndicator(true, false);
		if (jsonelement != null && response != null) {
			int step = sequenceStep + 39;
			sequenceIndex = step % 128;
			// The header name is decoded with one of two parameter sets, chosen by the counter
			String s;
			if (step % 2 != 0) {
				s = RetrofitUtils.getSpecificHeaderValue(response.getHeaders(), decryptStringWithOffsets(2, 35, 24163, false, "").intern());
			} else {
				s = RetrofitUtils.getSpecificHeaderValue(response.getHeaders(), decryptStringWithOffsets(5, 13, 220, true, "").intern());
			}
			if (!jsonelement.getAsJsonObject().get("verificationStatus").getAsString().equalsIgnoreCase("SUCCESS")) {
				fragment.mCallback.onFailure();
				return;
			}
			if (!TextUtils.isEmpty(s)) {
				fragment.mCallback.onContinueClicked(s);
				step = sequenceIndex + 89;
				sequenceStep = step % 128;
				return;
			}
		}
		fragment.mCallback.onFailure();

	}

	@Override
	public void failure(RetrofitError retrofiterror) {

		int step = sequenceIndex + 99;
		sequenceStep = step % 128;
		fragment.handleLoadingIndicator(true, false);
		if (retrofiterror == null) {
			APIErrorHandler.handleError(fragment.getActivity(), new ForgotPasswordVerifyOtpApiError(), retrofiterror, false);
			step = sequenceIndex + 19;
			sequenceStep = step % 128;
			if (step % 2 == 0) {
				// Throws a NullPointerException on even counter values
				((ForgotPasswordVerifyOtpFragment$1) null).superHashCode();
			}
		} else {
			fragment.onVerifyOtvcFailure(retrofiterror);
		}

	}

	/**
	 * Decodes a string
	 * @param move The number of positions the characters are rotated to the left
	 * @param length The number of characters to decode
	 * @param shift The amount added to each character before the key is subtracted
	 * @param reverse Set to true to reverse the order of the characters
	 * @param string The string to be decoded
	 * @return String The decoded string
	 */
	private static String decryptStringWithOffsets(int move, int length, int shift, boolean reverse, String string) {

		int step = sequenceIndex + 85;
		sequenceStep = step % 128;
		step = sequenceIndex + 85;
		sequenceStep = step % 128;
		final char[] localCharArray = string.toCharArray();

		char[] arrayOfChar = new char[length];
		for (int i = 0; i < length; i++) {
			arrayOfChar[i] = (char) (localCharArray[i] + shift);
			arrayOfChar[i] -= charKey;
		}
		if (move > 0) {
			step = sequenceStep + 35;
			sequenceIndex = step % 128;
			char[] arrayOfChar2 = new char[length];
			System.arraycopy(arrayOfChar, 0, arrayOfChar2, 0, length);
			System.arraycopy(arrayOfChar2, 0, arrayOfChar, length - move, move);
			System.arraycopy(arrayOfChar2, move, arrayOfChar, 0, length - move);
		}
		char[] arrayOfChar3;
		if (reverse) {
			step = sequenceStep + 95;
			sequenceIndex = step % 128;
			arrayOfChar3 = new char[length];
			for (int j = 0; j < length; j++) {
				arrayOfChar3[j] = arrayOfChar[length - j - 1];
			}
		} else {
			arrayOfChar3 = arrayOfChar;
		}
		return new String(arrayOfChar3);
	}

	private int superHashCode() {
		return super.hashCode();
	}

}
