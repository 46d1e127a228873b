package com.pelvinex.android.vmcp.fragments;

import com.google.common.base.Function;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.vmcp.utils.Util;

class ResendCodeLockoutLogout implements Function<Void, Boolean> {
	
	final ForgotPasswordVerifyOtpFragment fragment;
	
	ResendCodeLockoutLogout(ForgotPasswordVerifyOtpFragment forgotpasswordverifyotpfragment) {
	
		fragment = forgotpasswordverifyotpfragment;
	
	}
	
	@Override
	public Boolean apply(Void void1) {

		Util.logoutUser(fragment.getActivity(), SignInLandingEventType.FORGOT_PASSWORD_FLOW.value());
		return Boolean.valueOf(true);
	
	}
}
