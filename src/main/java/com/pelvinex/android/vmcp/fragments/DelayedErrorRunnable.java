package com.pelvinex.android.vmcp.fragments;

import android.support.v4.app.FragmentActivity;

import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

class DelayedErrorRunnable implements Runnable {
	
	final ForgotPasswordVerifyOtpFragment fragment;
	final String errorReason;
	
	DelayedErrorRunnable(ForgotPasswordVerifyOtpFragment forgotpasswordverifyotpfragment, String s) {
	
		fragment = forgotpasswordverifyotpfragment;
		errorReason = s;
	
	}
	
	@Override
	public void run() {

		if (fragment.getActivity() != null) {
			FragmentActivity fragmentactivity = fragment.getActivity();
			VmcpApplication.getRemoteErrorHandler();
			MessageDisplayUtil.showMessage(fragmentactivity, RemoteErrorHandler.getErrorString(errorReason), MessageDisplayUtil.MessageType.CRITICAL, false);
			fragment.handleLoadingIndicator(true, false);
			fragment.etIdCode.clearFocus();
			fragment.setAccessibilityFocus(fragment.etIdCode);
		}
	
	}
}
