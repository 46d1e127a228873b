/*
 * Supplies the SDK with a device blackbox string from the Iovation library for the given context.
 */
package com.pelvinex.android.vmcp.analytics.eventbuilders;

import android.content.Context;

import com.tordaria.ingosdk.android.manager.IovationHelper;
import com.iovation.mobile.android.DevicePrint;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;

public final class IngoIovationHelper implements IovationHelper {
    @Override
    public final String generateIovationBlackbox(Context context) {
        String blackbox = DevicePrint.ioBegin(context);
        // A blackbox equal to the string form of ErrorCode.CODE_500's value counts as failure and
        // raises an unchecked exception instead of being returned.
        if (blackbox.equals(String.valueOf(ErrorCode.CODE_500.value()))) {
            throw new RuntimeException("Protection offered by the system may have been compromised!");
        }
        return blackbox;
    }
}
