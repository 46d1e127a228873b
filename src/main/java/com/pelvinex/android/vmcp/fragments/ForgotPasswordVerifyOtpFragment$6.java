package com.pelvinex.android.vmcp.fragments;

class ForgotPasswordVerifyOtpFragment$6 implements Runnable {
	
	final ForgotPasswordVerifyOtpFragment fragment;
	final boolean isContinueAction;
	
	ForgotPasswordVerifyOtpFragment$6(ForgotPasswordVerifyOtpFragment forgotpasswordverifyotpfragment) {
	
		fragment = forgotpasswordverifyotpfragment;
		isContinueAction = true;
	
	}
	
	@Override
	public void run() {

		fragment.handleLoadingIndicator(isContinueAction, false);
		fragment.mCallback.onFailure();
	
	}
}
