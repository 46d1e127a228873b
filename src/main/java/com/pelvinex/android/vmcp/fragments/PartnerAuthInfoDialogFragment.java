/*
 * Shows an untitled dialog that cannot be cancelled. When the user confirms, it asks
 * PartnerLoginManager to establish trust for the stepped-up user and passes a successful result to
 * the hosting context. onAttach casts that context to PartnerAuthInfoListener, so the host must
 * implement it. onCreate retains the instance and sets the theme, onCreateDialog removes the title
 * bar, and onCreateView inflates and binds the views. The confirm handler shows a progress bar,
 * and either callback hides it and dismisses only while the fragment is still attached.
 */
package com.pelvinex.android.vmcp.fragments;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.controller.PartnerLoginManager;

/**
 * PartnerAuthInfoDialogFragment opens a dialog fragment which, once confirmed by the user,
 * establishes trust for the stepped up partner consumer.
 */

@TargetApi(Build.VERSION_CODES.M)
public class PartnerAuthInfoDialogFragment extends DialogFragment {
	private static final String TAG = PartnerAuthInfoDialogFragment.class.getSimpleName();
	/**
	 * Singleton store read at each confirm for the issuer API key and the current session access
	 * token.
	 */
	private VmcpAppData mAppData = VmcpAppData.getInstance();

	@BindView(R.id.tvTitle) TextView tvTitle;
	@BindView(R.id.stepUpProgressBar) ProgressBar stepUpProgressBar;
	@BindView(R.id.btNegative) Button btNegative;
	@BindView(R.id.btPositive) Button btPositive;
	/**
	 * Set in onAttach from the host context and called only when the trust call succeeds.
	 */
	PartnerAuthInfoListener mCallback;

	/**
	 * Closes the dialog without calling the listener, so the host is not told about a cancel.
	 */
	@SuppressWarnings("unused") @OnClick(R.id.btNegative) public void onNegativeButtonClicked() {
		dismiss();
	}

	@SuppressWarnings("unused") @OnClick(R.id.btPositive) public void onPositiveButtonClicked() {
		// Show the progress Bar
		stepUpProgressBar.setVisibility(View.VISIBLE);
		// Establish trust for the stepped up partner consumer
		Log.v(TAG, "Stepping up the Partner Consumer ");
        // All three credentials are read at click time, and the outcome comes back only through
        // the callback below, so the progress bar stays visible until then.
        PartnerLoginManager.executeEstablishTrustForStepUpUser(mAppData.getIssuerConfig().getApiKey(),
                                                                                                                mAppData.getUserSessionData().getAccessToken(),
				                                                                                                RememberedData.getLastLoggedOnUserRefreshToken(),
				                                                                                                new PartnerLoginManager.PartnerLoginCallback() {
					                                                                                                @Override public void onSuccess(Bundle mBundle) {
						                                                                                                // The callback can arrive after the fragment has
						                                                                                                // left its activity, so views, dismiss and the
						                                                                                                // listener are touched only while it is still added
						                                                                                                // and attached.
						                                                                                                if ((getActivity() != null) & isAdded() && !isDetached()) {
							                                                                                                stepUpProgressBar.setVisibility(View.GONE);
							                                                                                                dismiss();
							                                                                                                // The listener is called after dismiss and receives
							                                                                                                // the bundle produced by the trust call.
							                                                                                                mCallback.isPartnerLoginInitiated(mBundle);
						                                                                                                }

					                                                                                                }

					                                                                                                // On error the dialog just closes, and neither the
					                                                                                                // error bundle nor the listener is used.
					                                                                                                @Override public void onError(Bundle bundle) {
						                                                                                                if ((getActivity() != null) & isAdded() && !isDetached()) {
							                                                                                                stepUpProgressBar.setVisibility(View.GONE);
							                                                                                                dismiss();
						                                                                                                }
					                                                                                                }
				                                                                                                });

	}

	@Override public void onAttach(final Context context) {
		super.onAttach(context);
		try {
			// A host that does not implement the listener fails here with a message naming the
			// context, rather than later when the success callback runs.
			mCallback = (PartnerAuthInfoListener) context;
		}
		catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement " + PartnerAuthInfoListener.class.getSimpleName());
		}
	}

	/**
	 * Listener for callbacks from {@link PartnerAuthInfoDialogFragment}
	 */

	public interface PartnerAuthInfoListener {

		/**
		 * Called when the established trust is authenticated
		 *
		 * @param bundle - Bundle
		 */
		void isPartnerLoginInitiated(Bundle bundle);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The retained instance survives configuration changes, and onAttach points mCallback at
		// the new host. setCancelable(false) leaves the two buttons as the only way to close the
		// dialog.
		setRetainInstance(true);
		setCancelable(false);
		setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
	}

	@Override public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// requestFeature must run before the dialog's content is set, which is why the title bar
		// is removed here rather than in onCreateView.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_partner_auth_info_dialog, container, false);
		ButterKnife.bind(this, view);

		Dialog dialog = getDialog();
		// getDialog returns null when the fragment is embedded rather than shown as a dialog.
		// Otherwise the dialog also ignores back presses and touches outside it.
		if (dialog != null) {
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		}
		return view;
	}

}
