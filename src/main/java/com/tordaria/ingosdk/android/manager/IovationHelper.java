package com.tordaria.ingosdk.android.manager;

import android.content.Context;

/**
 * Device fingerprint source the host app hands to the SDK; its blackbox goes in every request's
 * IovationBlackBox header.
 */
public interface IovationHelper {
    String generateIovationBlackbox(Context context);
}
