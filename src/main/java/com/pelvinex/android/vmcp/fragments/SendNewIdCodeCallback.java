package com.pelvinex.android.vmcp.fragments;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SendNewIdCodeCallback implements Callback<HashMap> {
	
	final ForgotPasswordVerifyOtpFragment fragment;
	
	SendNewIdCodeCallback(ForgotPasswordVerifyOtpFragment forgotpasswordverifyotpfragment) {
	
		fragment = forgotpasswordverifyotpfragment;
	
	}
	
	@Override
	public void success(HashMap hashmap, Response response) {

		fragment.handleLoadingIndicator(false, false);
		fragment.onNewIdCodeSent(hashmap, response);
	
	}
	
	@Override
	public void failure(RetrofitError retrofiterror) {

		fragment.handleLoadingIndicator(false, false);
		fragment.onNewIdCodeFailure(retrofiterror);
	
	}
}
