/*
 * Builds a view intent for the partner sign-in activity and starts it from the application
 * context. The intent's data URI is only a query string with fixed idToken, userInfo and username
 * parameters, which stand in for a real online sign-in result.
 */
package com.pelvinex.android.vmcp.rest.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.activities.PartnerSignInActivity;

/**
 * Opens the partner sign-in screen through a view intent that carries fixed sign-in data.
 */
public class OfflinePartnerLoginManager {
    public static void launchPartnerSigninActivityInOffline(Activity activity, Bundle bundle) {
        Intent intent = new Intent(VmcpApplication.getContext(), PartnerSignInActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // Starting an activity from the application context rather than an activity context
        // requires FLAG_ACTIVITY_NEW_TASK, or Android throws an exception.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri = Uri.parse("?idToken=ID_TOKEN_PLACEHOLDER&userInfo=USER_INFO_PLACEHOLDER&username=sample.user@mail.example");
        intent.setData(uri);
        VmcpApplication.getContext().startActivity(intent);
    }
}
