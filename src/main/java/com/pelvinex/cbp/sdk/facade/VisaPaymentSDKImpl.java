package com.pelvinex.cbp.sdk.facade;

import android.content.Context;

import com.pelvinex.cbp.crypto.SdkKeyManager;
import com.pelvinex.cbp.sdk.AbstractTokenSdk;
import com.pelvinex.cbp.sdk.SdkInitializer;
import com.pelvinex.cbp.sdk.SdkLogger;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;
import com.pelvinex.cbp.sdk.facade.exception.IllegalFlowException;
import com.pelvinex.cbp.sdk.facade.exception.InitializationException;
import com.pelvinex.cbp.sdk.facade.exception.InterruptedResetException;
import com.pelvinex.cbp.sdk.facade.exception.VisaPaymentSDKException;
import com.pelvinex.cbp.sdk.facade.util.ContextHelper;
import com.pelvinex.cbp.sdk.facade.util.SchedulerUtil;

public final class VisaPaymentSDKImpl extends AbstractTokenSdk {

    private static final String TAG;
    private static volatile VisaPaymentSDKImpl instance;
    private static int mask;
    // Counters driving the control-flow checks; flowToken stays even and flowCursor odd.
    private static int flowCursor;
    private static int flowToken;

    private VisaPaymentSDKImpl() {
    }

    public static void initialize(Context context) {
        flowToken = (flowCursor + 73) % 128;

        SdkLogger.info(TAG, "initialize environment: Flow-2");
        SdkInitializer.initialize(context);
        int check = flowToken + 25;
        flowCursor = check % 128;
        if (check % 2 == 0) {
            ((VisaPaymentSDKImpl) null).superHashCode();
        }
    }

    public static synchronized VisaPaymentSDK getInstance() {
        int check = flowCursor + 47;
        flowToken = check % 128;
        Context applicationContext;
        if (check % 2 != 0) {
            applicationContext = ContextHelper.getApplicationContext();
            ((VisaPaymentSDKImpl) null).superHashCode();
        } else {
            applicationContext = ContextHelper.getApplicationContext();
        }

        if (applicationContext == null) {
            SDKErrorType errorType = SDKErrorType.SDK_NOT_INITIALIZED;
            throw new IllegalFlowException(errorType);
        }

        VisaPaymentSDK sdk = getInstance(ContextHelper.getApplicationContext());
        flowToken = (flowCursor + 91) % 128;
        return sdk;
    }

    public static synchronized VisaPaymentSDK getInstance(Context context) {
        flowCursor = (flowToken + 53) % 128;

        if (instance == null) {
            ContextHelper.getInstance(context);
            VisaPaymentSDKImpl sdk = new VisaPaymentSDKImpl();
            sdk.init(context);
            instance = sdk;
        }
        VisaPaymentSDKImpl current = instance;
        flowCursor = (flowToken + 45) % 128;
        return current;
    }

    @Override
    public final void init(Context context) {
        flowCursor = (flowToken + 15) % 128;
        if (!initialized) {
            flowCursor = (flowToken + 45) % 128;
            if (context == null) {
                throw new InitializationException(SDKErrorType.INVALID_INPUT_FOR_APPLICATION_CONTEXT);
            }

            super.init(context);
            settingsDao.saveSetting(context, decodeString(false, "\u0013\uffe6\ufffa\0\u0003\u000b", 2, 6, 231).intern());
            SdkLogger.info(TAG, "SDK Initialized.");
        }

        if (!initialized) {
            VisaPaymentSDKException exception = new VisaPaymentSDKException(SDKErrorType.VISA_SDK_INTERNAL_ERROR);
            throw exception;
        }

        SchedulerUtil.setupReplenishmentScheduler(context, tokenDao.isReady());
    }

    @Override
    public final synchronized void reset(Context context) {
        if (context == null) {
            InterruptedResetException exception = new InterruptedResetException(SDKErrorType.INVALID_INPUT_FOR_APPLICATION_CONTEXT, ReasonCode.RESET_ERROR);
            throw exception;
        }

        flowCursor = (flowToken + 23) % 128;
        if (instance == null) {
            SdkLogger.info(TAG, "SDK cannot be reset");
            return;
        }

        flowCursor = (flowToken + 55) % 128;
        instance.resetCommons(context);
        SdkKeyManager.resetSdkData(context);
        instance = null;
        SdkLogger.info(TAG, "SDK has been reset");
    }

    // Decodes an obfuscated string constant: shifts each char, rotates by endVal and optionally reverses.
    private static String decodeString(boolean flag, String encryptedData, int endVal, int initVal, int keyArg) {
        char[] dataArrInput = encryptedData != null ? encryptedData.toCharArray() : null;
        char[] dataArrOutput = new char[initVal];

        int x = 0;
        while (x < initVal) {
            int check = flowCursor + 25;
            flowToken = check % 128;
            if (check % 2 != 0) {
                dataArrOutput[x] = (char) (keyArg << dataArrInput[x]);
                dataArrOutput[x] >>>= mask;
                x += 43;
            } else {
                dataArrOutput[x] = (char) (dataArrInput[x] + keyArg);
                dataArrOutput[x] -= mask;
                x++;
            }
        }

        if (endVal > 0) {
            flowToken = (flowCursor + 49) % 128;

            char[] dataArrTrim = new char[initVal];
            System.arraycopy(dataArrOutput, 0, dataArrTrim, 0, initVal);
            System.arraycopy(dataArrTrim, 0, dataArrOutput, initVal - endVal, endVal);
            System.arraycopy(dataArrTrim, endVal, dataArrOutput, 0, initVal - endVal);
            flowToken = (flowCursor + 53) % 128;
        }

        char[] dataReverse;
        if (flag) {
            flowToken = (flowCursor + 5) % 128;

            dataReverse = new char[initVal];

            for (int n = 0; n < initVal; n++) {
                dataReverse[n] = dataArrOutput[initVal - n - 1];
            }
        } else {
            dataReverse = dataArrOutput;
        }

        return new String(dataReverse);
    }

    static void initMask() {
        mask = 155;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    static {
        flowToken = 0;
        flowCursor = 1;
        initMask();
        TAG = VisaPaymentSDKImpl.class.getSimpleName();
        flowToken = (flowCursor + 49) % 128;
    }
}
