package com.pelvinex.android.vmcp.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.TokenTimeOutCountDownTimer;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.utils.cloning.DeviceCloningUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TokenLifecycleService extends Service implements
        TokenTimeOutCountDownTimer.TokenSessionEvents {
    private static int charShift = 145;
    private static final String TAG = TokenLifecycleService.class.getSimpleName();
    private final IBinder mBinder = new TestServiceBinder();
    private Context mContext;
    private volatile boolean mIsCallInProgress;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG,
                "onStartCommand() called with: intent = [" + intent.getPackage() + "], flags = ["
                        + flags + "], startId = [" + startId + "]");
        mContext = this;
        mIsCallInProgress = false;
        VmcpAppData.getInstance().getTokenLifecycleHandler().resetTokenCountdownTimer(this);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: called");
        if (intent.hasExtra("code")) {
            String code = intent.getStringExtra("code");
            Log.d(TAG, "onBind called from TokenLifecycleServiceTest");
            if (!TextUtils.isEmpty(code) && code.equalsIgnoreCase(TAG)) {
                mIsCallInProgress = false;
                VmcpAppData.getInstance().getTokenLifecycleHandler().resetTokenCountdownTimer(this);
                return mBinder;
            }
            return null;
        }
        return null;
    }

    @Override
    public void notifyRefreshTokenCheck() {
        Log.d(TAG, "notifyRefreshTokenCheck: " + mIsCallInProgress);
        if (!mIsCallInProgress
                && VmcpAppData.getInstance().getTokenLifecycleHandler().isRefreshNeeded()) {
            Map<String, String> body = new HashMap<>();
            body.put("grant_type", "access_token_renewal");
            mIsCallInProgress = true;
            API.cloningIdentityService.refreshToken(
                    decode("\u0010\u0003\u0010\uffe0\u0003\uffff").intern(), body,
                    new Callback<OAuthDetails>() {
                        @Override
                        public void success(OAuthDetails oAuthDetails, Response response) {
                            mIsCallInProgress = false;
                            DeviceCloningUtil.updateNonceLludhnCounter(response, mContext);
                            if (oAuthDetails != null) {
                                Log.d(TAG, "success token refresh new access token");
                                VmcpAppData dataStore = VmcpAppData.getInstance();
                                dataStore.getUserSessionData().setAccessToken(oAuthDetails.getAccess_token());
                                dataStore.getTokenLifecycleHandler().setTimeTokenCreated(System.currentTimeMillis());
                                dataStore.getTokenLifecycleHandler().setTokenExpiresIn(oAuthDetails.getExpiresIn());
                                mIsCallInProgress = false;
                                VmcpAppData.getInstance().getTokenLifecycleHandler()
                                        .resetTokenCountdownTimer(TokenLifecycleService.this);
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            Log.e(TAG, "failed to get new access token");
                            mIsCallInProgress = false;
                            ErrorDetailWrapper errorDetails = null;
                            try {
                                errorDetails = ErrorDetailWrapper.getErrorDetails(retrofitError);
                                String errorReason = errorDetails == null ? "" : errorDetails.getError();
                                if (RetrofitUtils.isInvalidDynamicDeviceId(retrofitError, errorReason)) {
                                    Log.d(TAG, "Failed token renewal - code:" + retrofitError.getResponse().getStatus() + " reason:" + retrofitError.getResponse().getReason());
                                    RetrofitUtils.handleOAuthFailed(mContext, SignInLandingEventType.TOKEN_RENEWAL_OAUTH_FAILED);
                                } else {
                                    RetrofitUtils.updateNonceLludhnCounterIfAvailableOnError(mContext, retrofitError);
                                    TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.LOGOUT, GTM.ExitLabel.INTENTIONAL, GTM.ExitMessage.TOKEN_RENEWAL_OAUTH_FAILED.getValue());
                                    Util.logoutUser(mContext, SignInLandingEventType.TOKEN_RENEWAL_OAUTH_FAILED.value());
                                    TokenLifecycleService.this.stopSelf();
                                }
                            } catch (RuntimeException e) {
                                Log.e(TAG, "Unable to handle failure response: " + Log.getStackTraceString(e));
                            }
                        }
                    });
        } else {
            Log.d(TAG, "Token Renewal Call already in progress");
        }
    }

    @Override
    public void notifySessionExpired() {
        TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.TIMEOUT,
                GTM.ExitLabel.INTENTIONAL, GTM.ExitMessage.SESSION_EXPIRED.getValue());
        Util.timeOutUser(TokenLifecycleService.this);
        TokenLifecycleService.this.stopSelf();
    }

    @Override
    public void warnUserAboutSessionTimeout() {
        Intent intent = new Intent("ACTION_SESSION_TIME_OUT_WARNING");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // Decodes a six-character encoded string: shifts each char, then swaps the two halves.
    private static String decode(String encoded) {
        char[] source = encoded.toCharArray();
        char[] shifted = new char[6];
        for (int i = 0; i < 6; i++) {
            shifted[i] = (char) (source[i] + 243);
            shifted[i] -= charShift;
        }
        char[] copy = new char[6];
        System.arraycopy(shifted, 0, copy, 0, 6);
        System.arraycopy(copy, 0, shifted, 3, 3);
        System.arraycopy(copy, 3, shifted, 0, 3);
        return new String(shifted);
    }

    public class TestServiceBinder extends Binder {
    }
}
