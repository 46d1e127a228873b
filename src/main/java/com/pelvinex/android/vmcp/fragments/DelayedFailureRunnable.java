package com.pelvinex.android.vmcp.fragments;

class DelayedFailureRunnable implements Runnable {
	
	final ForgotPasswordVerifyOtpFragment fragment;
	final boolean isContinueAction;
	
	DelayedFailureRunnable(ForgotPasswordVerifyOtpFragment forgotpasswordverifyotpfragment) {
	
		fragment = forgotpasswordverifyotpfragment;
		isContinueAction = true;
	
	}
	
	@Override
	public void run() {

		fragment.handleLoadingIndicator(isContinueAction, false);
		fragment.mCallback.onFailure();
	
	}
}
