/*
 * Receives the reply to the phone-number delete request. A 204 reply shows a success message and
 * re-fetches the user's details while the loader stays up. UserDetailsCallback then rebuilds the
 * list from the fresh data. A failure is passed to APIErrorHandler with a delete/update error
 * model, and the loader is cleared.
 */
package com.pelvinex.android.vmcp.fragments;

import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.manageprofileerrors.DeleteAndUpdateContactApiError;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class DeleteCallback implements Callback<JSONObject> {
    final ManagePhoneNumberFragment fragment;

    DeleteCallback(ManagePhoneNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(JSONObject responseObj, Response response) {
        // Only a non-null response with status 204 (No Content) counts as success; any other
        // status falls through with no message and no refresh.
        if (response != null && response.getStatus() == 204) {
            Log.d(ManagePhoneNumberFragment.TAG,
                    "Successfully deleted the phone number");
            MessageDisplayUtil.showMessage(fragment.getActivity(),
                    fragment.strMupMsgDeletePhone,
                    MessageDisplayUtil.MessageType.SUCCESS, false);
            // Loading is cleared and then immediately set again, so the net effect is that the
            // list stays hidden behind the loader until the user-details request completes.
            fragment.setLoading(false);

            //set the loading
            fragment.setLoading(true);
            // Re-fetching the user is how the deleted number disappears from the screen:
            // UserDetailsCallback stores the new user and calls refreshPhoneNumbers.
            fragment.makeUserDetailsApiCall(new UserDetailsCallback(fragment));
            fragment.userOwnedData.clearAlerts();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Log.e(ManagePhoneNumberFragment.TAG,
                "Failed to delete the phone number");
        APIErrorHandler.handleError(fragment.getActivity(),
                new DeleteAndUpdateContactApiError(), error, false);
        fragment.setLoading(false);
    }
}
