/*
 * Finishes the certificate re-enrollment step started by CbpRestManager: it receives the new
 * device perso data from createEncDevicePerso, onboards it through VtsSdkMethodHelper, and then
 * tells the CertObsoleteListener to retry or give up.
 */
package com.pelvinex.android.vmcp.rest.controller;

import android.content.Context;

import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.listener.CreateDevicePersoListener;
import com.pelvinex.android.vmcp.utils.VtsSdkMethodHelper;
import com.pelvinex.cbp.external.common.EncDevicePersoData;

import retrofit.RetrofitError;

class ReEnrollDeviceListener implements CreateDevicePersoListener {

  final CbpRestManager manager;
  final CbpRestManager.CertObsoleteListener listener;
  final Context context;

  ReEnrollDeviceListener(
      final CbpRestManager manager, final Context context,
      final CbpRestManager.CertObsoleteListener certObsoleteListener) {
    this.manager = manager;
    this.context = context;
    this.listener = certObsoleteListener;
  }

  @Override
  public void onEncDevicePersoSuccess(final EncDevicePersoData encDevicePersoData) {
    // Onboarding must report true before the retry. A false result ends the flow through onFailure
    // even though the server call succeeded.
    if (VtsSdkMethodHelper.onboardEncDevicePerso(context, encDevicePersoData)) {
      Log.i(CbpRestManager.TAG, "SUCCESS: Certificate Obsoleted. Re-enrolling device successful");
      listener.reEnrollSuccessful();
    } else {
      listener.onFailure();
    }
  }

  @Override
  public void onEncDevicePersoFailure(final RetrofitError error) {
    Log.e(CbpRestManager.TAG, "FAILURE: Certificate Obsoleted. Re-enrolling device failed - " + error.getMessage());

    // Reports the URL from the response when one exists, and otherwise the request URL.
    CalLoggingManager.reportInvalidServerResponse(
        "Certificate Obsoleted. CreateEncPerso before re-enrollment failed",
        error.getResponse() != null ? error.getResponse().getUrl() : error.getUrl());

    listener.onFailure();
  }
}
