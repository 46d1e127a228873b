/*
 * Handles the reply to the verification-code request sent from the add-number prompt. On a 204
 * reply, the host activity is asked to start verifying the contact's value and guid, and the
 * loader is cleared. On failure, the error goes to APIErrorHandler with a verify-code error model,
 * and the loader is cleared. Other successful statuses trigger neither step.
 */
package com.pelvinex.android.vmcp.fragments;

import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.enroll.VerifyOtvcApiError;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class OtvcCallback implements Callback<JSONObject> {
    final ManagePhoneNumberFragment fragment;
    final Contact contact;

    OtvcCallback(ManagePhoneNumberFragment fragment, Contact contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public void success(JSONObject responseObj, Response response) {
        // Only a non-null response with status 204 counts as the code having been sent.
        if (response != null && response.getStatus() == 204) {
            Log.d(ManagePhoneNumberFragment.TAG,
                    "Successfully requested OTVC for phone number");
            // The host receives both the number and its guid, so the next screen can check the
            // code against the same contact.
            fragment.mCallback.doVerifyUnverifiedPhoneNumber(
                    contact.getContactValue(), contact.getGuid());
            fragment.setLoading(false);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Log.d(ManagePhoneNumberFragment.TAG,
                "Failed to request OTVC for phone number");
        APIErrorHandler.handleError(fragment.getActivity(),
                new VerifyOtvcApiError(), error, false);
        fragment.setLoading(false);
    }
}
