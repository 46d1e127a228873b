/*
 * Shows the signed-in user's full name and username, fetching them from a user-details request
 * each time the view is created. A progress bar replaces the content until the request finishes.
 * The layout adapts to the issuer config, hiding mobile management for SMS-free issuers, and to
 * RememberedData.isConsumer, hiding username and change password for non-consumers. Three click
 * handlers forward to the host listener captured in onAttach.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileFragment extends BaseFragment {
    static final String TAG = ProfileFragment.class.getSimpleName();

    @BindView(R.id.llProfileContainer)
    LinearLayout llProfileContainer;
    @BindView(R.id.tvFullname)
    TextView tvFullname;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.tvChangePassword)
    TextView tvChangePassword;
    @BindView(R.id.llManageMobile)
    LinearLayout llManageMobile;
    @BindView(R.id.pbUserDetails)
    ProgressBar pbUserDetails;

    private ProfileFragmentEventListener mCallback;

    /**
     * Create a new instance of ProfileFragment.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);

        boolean isSmsFree = appData.getIssuerConfig().isSmsfree();
        // For SMS-free issuers the mobile number management row is hidden.
        llManageMobile.setVisibility(isSmsFree ? View.GONE : View.VISIBLE);

        if (!RememberedData.isConsumer()) {
            tvChangePassword.setVisibility(View.GONE);
            tvUsername.setVisibility(View.GONE);

            // Mirror the left/top margins onto right/bottom when Username is hidden
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvFullname.getLayoutParams();
            final int topBottomMargins = layoutParams.topMargin;
            final int sideMargins = layoutParams.leftMargin;
            // With left margin 16 and top margin 8, the margins become left 16, top 8, right 16,
            // bottom 8.
            layoutParams.setMargins(sideMargins, topBottomMargins, sideMargins, topBottomMargins);
        }

        // The container stays hidden from here until the request's success or failure callback
        // runs.
        showLoading(true);

        makeUserDetailsApiCall(new Callback<Map<String, Vuser>>() {
            @Override
            public void success(Map<String, Vuser> stringVuserMap, Response response) {
                Log.d(TAG, "Requesting user Data");
                // Stores whatever the "vuser" entry holds; if it is absent or null, the name
                // fields keep their layout text, but loading still ends.
                userOwnedData.setUser(stringVuserMap.get("vuser"));
                Vuser user = userOwnedData.getUser();
                if (user != null) {
                    // A username equal to "UNDEFINED", ignoring case, is replaced by the logged-in
                    // user value for display.
                    String userName = userOwnedData.getUserName()
                            .equalsIgnoreCase("UNDEFINED") ? userOwnedData.getLoggedUser() : userOwnedData.getUserName();
                    tvUsername.setText(userName);
                    tvFullname.setText(user.getFullName());
                }
                showLoading(false);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the container is shown without filled-in name fields.
                showLoading(false);
            }
        });

        return view;
    }

    /**
     * Exactly one of the progress bar and the profile container is visible at a time.
     */
    private void showLoading(boolean isLoading) {
        pbUserDetails.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        llProfileContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    // Container Activity must implement this interface
    public interface ProfileFragmentEventListener {
        void changePasswordClicked();
        void managePhoneNumberClicked();
        void manageEmailClicked();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host that does not implement the listener fails at attach time with a message
            // naming the interface.
            mCallback = (ProfileFragmentEventListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + ProfileFragmentEventListener.class.getSimpleName());
        }
    }

    @OnClick(R.id.tvChangePassword)
    public void changePassword() {
        mCallback.changePasswordClicked();
    }

    @OnClick(R.id.tvManageMobileNumbers)
    public void managePhoneNumber() {
        mCallback.managePhoneNumberClicked();
    }

    @OnClick(R.id.tvManageEmail)
    public void manageEmail() {
        mCallback.manageEmailClicked();
    }
}
