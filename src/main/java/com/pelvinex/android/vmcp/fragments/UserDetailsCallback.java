/*
 * Receives refreshed user details requested after a deletion and stores the user under the "vuser"
 * key in userOwnedData. It then clears the loader and redraws the rows from the new data. A
 * failure is passed to APIErrorHandler with a default error model, and the loader is cleared.
 */
package com.pelvinex.android.vmcp.fragments;

import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserDetailsCallback implements Callback<Map<String, Vuser>> {
    final ManagePhoneNumberFragment fragment;

    UserDetailsCallback(ManagePhoneNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Map<String, Vuser> userAttributes, Response response) {
        Log.d(ManagePhoneNumberFragment.TAG, "Resetting the user Data");
        // The user is read from the "vuser" entry of the response map; if that key is absent,
        // setUser receives null.
        fragment.userOwnedData.setUser(userAttributes.get("vuser"));
        fragment.setLoading(false);
        // Redrawing after storing the user is what makes a deleted number disappear from the list.
        fragment.refreshPhoneNumbers();

    }

    @Override
    public void failure(RetrofitError error) {
        Log.d(ManagePhoneNumberFragment.TAG, "Fetch User Failed");
        APIErrorHandler.handleError(fragment.getActivity(),
                new DefaultApiError(), error, false);
        fragment.setLoading(false);
    }
}
