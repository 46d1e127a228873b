/*
 * Base Retrofit callback that does shared bookkeeping before handing results to subclasses through
 * onSuccess and onFailure. On success it updates a nonce counter when the Authentication-Info
 * header is non-empty, then calls onSuccess. On failure it updates the counter if possible, then
 * converts the error body into three shapes in turn: ARM, DPS and generic VMCP. The first shape
 * with usable fields becomes a VMCPDisplayableError for onFailure. An ARM status of 401 instead
 * starts the OAuth-failed sign-in flow, and any RuntimeException yields a generic GSM_ERROR.
 */
package com.pelvinex.android.vdca.digitalissuance.network;

import android.text.TextUtils;

import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vdca.digitalissuance.base.StringUtils;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorStore;
import com.pelvinex.android.vmcp.utils.RetrofitUtils;
import com.pelvinex.android.vmcp.utils.cloning.DeviceCloningUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit Callback for VMCP calls, with error handling implemented in failure
 * @param <T> Response object
 */
public abstract class VmcpRestCallback<T> implements Callback<T> {
  /**
   * Substituted for an empty DPS or VMCP status, which therefore lands in the non-4xx branch.
   */
  private static final String DEFAULT_ERROR_STATUS = "500";
  private static final String TAG = VmcpRestCallback.class.getSimpleName();

  @Override
  public void success(T responseObject, Response response) {
    // The counter update runs before onSuccess, so subclass code sees it already applied.
    if (!TextUtils.isEmpty(RetrofitUtils.
        getSpecificHeaderValue(response.getHeaders(),
            "Authentication-Info"))) {
      DeviceCloningUtil.updateNonceLludhnCounter(response, VmcpApplication.getContext());

    }
    onSuccess(responseObject, response);
  }

  @Override
  public void failure(RetrofitError error) {
    VMCPDisplayableError displayableError;
    try {
      // Done before the body is inspected, so it happens on every failure path, including the 401
      // branch.
      RetrofitUtils.updateNonceLludhnCounterIfAvailableOnError(VmcpApplication.getContext(),
          error);
      VmcpArmError vmcpArmError = (VmcpArmError) error.getBodyAs(VmcpArmError.class);
      // A body of another shape can still convert with its fields left null, so the null check on
      // responseStatus is what selects the ARM case.
      if (vmcpArmError != null && vmcpArmError.getResponseStatus() != null) {
        Log.e(TAG, "******************VMCPARMERROR*****************");
        // String comparison on the status, so only exactly "401" matches; no onFailure call
        // follows on this path.
        if (TextUtils.equals(vmcpArmError.getResponseStatus().getStatus(), "401")) {
          Log.e(TAG, "Signature Match failed, Re-registering the device");
          RetrofitUtils.handleOAuthFailed(VmcpApplication.getContext(),
              SignInLandingEventType.SIGN_IN_OAUTH_FAILED);
        } else {
          onFailure(new VMCPDisplayableError(vmcpArmError.getResponseStatus().getMessage(),
              "DIALOG_ERROR"));
        }
      } else {
        //Code to handle DPS Error
        VmcpDpsError vmcpDpsError = (VmcpDpsError) error.getBodyAs(VmcpDpsError.class);
        // Example: a body with reason set and no httpStatus is accepted here, and its status
        // defaults to 500.
        if (vmcpDpsError != null && (vmcpDpsError.getReason() != null
            || !StringUtils.isEmpty(vmcpDpsError.getHttpStatus()))) {
          Log.e(TAG, "******************VMCPDPSERROR*****************");
          // A non-numeric status such as "abc" makes parseInt throw NumberFormatException, which
          // the catch below handles.
          Integer error_Status =
              Integer.parseInt(StringUtils.isEmpty(vmcpDpsError.getHttpStatus()) ?
                  DEFAULT_ERROR_STATUS : vmcpDpsError.getHttpStatus());
          // Example: "404" takes the first branch, while "500" or "302" take the second; both
          // build the error the same way from reason and differ only in logging.
          if (error_Status >= 400 && error_Status < 500) {
            //DPS GSM Error
            Log.e(TAG, "DPS GSM Error ::" + vmcpDpsError.getMessage());
            displayableError =
                RemoteErrorHandler.getDisplayableError(vmcpDpsError.getReason());
            onFailure(displayableError);
          } else {
            //DPS Dialog Errors
            Log.e(TAG, "DPS Dialog Error ::" + vmcpDpsError.getMessage());
            displayableError =
                RemoteErrorHandler.getDisplayableError(vmcpDpsError.getReason());
            onFailure(displayableError);
          }
        } else {
          VmcpError vmcpError = (VmcpError) error.getBodyAs(VmcpError.class);
          Log.e(TAG, "******************VMCPERROR*****************");
          // Reached only when neither ARM nor DPS fields were found.
          if (vmcpError != null && vmcpError.getErrorResponse() != null) {
            Integer errorStatus =
                Integer.parseInt(StringUtils.isEmpty(vmcpError.getErrorResponse().getStatus()) ?
                    DEFAULT_ERROR_STATUS :
                    vmcpError.getErrorResponse().getStatus());
            if (errorStatus >= 400 && errorStatus < 500) {
              //Vmcp GSM Errors
              Log.e(TAG, "Vmcp GSM Error Reason ::" + vmcpError.getErrorResponse().getReason()
                  + "User need to start the process again");
              displayableError =
                  RemoteErrorHandler
                      .getDisplayableError(vmcpError.getErrorResponse().getReason());
              onFailure(displayableError);
            } else {
              //Vmcp Dialog Errors
              Log.e(TAG, "Vmcp Dialog Error Reason ::" + vmcpError.getErrorResponse().getReason()
                  + "User need to start the process again");
              displayableError =
                  RemoteErrorHandler
                      .getDisplayableError(vmcpError.getErrorResponse().getReason());
              onFailure(displayableError);
            }
          } else {
            // error is parsed in below priority: VmcpArmError, VmcpDpsError, VmcpError
            Log.v(TAG, "Failed to get error message from response,so defaulting");
            // Reached when none of the three shapes carries usable error fields.
            onFailure(new VMCPDisplayableError(RemoteErrorStore.getGenericErrorString(),
                "DIALOG_ERROR"));
          }
        }
      }
    } catch (RuntimeException e) {
      // Covers the counter update, every body conversion, status parsing and the error lookups;
      // this fallback is marked GSM_ERROR, unlike the DIALOG_ERROR fallback above.
      Log.e(TAG, "Runtime Exception occured :" + e);
      onFailure(new VMCPDisplayableError(RemoteErrorStore.getGenericErrorString(),
          "GSM_ERROR"));
    }
  }

  protected abstract void onSuccess(T responseObject, Response response);

  /**
   * Receives the mapped error; it is not called when an ARM 401 triggers re-registration.
   */
  protected abstract void onFailure(VMCPDisplayableError displayableError);

}
