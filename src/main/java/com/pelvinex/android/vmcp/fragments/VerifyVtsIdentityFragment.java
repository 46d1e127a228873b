/*
 * Shows the identity-verification choices for a card being provisioned (email code, text message
 * code and a customer-service call) and hands the user's pick to the host activity. newInstance
 * stores the pan guid, provision token id and StepUpRequest list in the arguments, and onCreate
 * reads them back. onCreateView adds one clickable row for each of the three methods whose value
 * getStepUpValue finds non-empty, and each row's handler finds the matching request and calls the
 * corresponding listener method. The host must implement VerifyVtsIdentityListener; onAttach
 * stores it and onDetach clears it.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.cbp.stepup.StepUpRequestType;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;

public class VerifyVtsIdentityFragment extends BaseFragment {

	static final String TAG = VerifyVtsIdentityFragment.class.getSimpleName();

	// ----------------------------------------------------------------------------------------
	// Interfaces
	// ----------------------------------------------------------------------------------------

	public interface VerifyVtsIdentityListener {
		/**
		 * The selected request passed to each method is null when no option's value matched the
		 * tapped row's value.
		 */
		void callCsrSelected(StepUpRequest selectedStepUpOption, String csrNumber);

		void emailSelected(String pPanGuid, String vProvisionedTokenId, StepUpRequest selectedStepUpOption);

		void textMessageSelected(String panGuid, String vProvisionedTokenId, StepUpRequest selectedStepUpOption);
	}

	// ----------------------------------------------------------------------------------------
	// Instance fields
	// ----------------------------------------------------------------------------------------

	@BindView(R.id.llStepUpOptionsContainer)
	LinearLayout llStepUpOptionsContainer;

	@BindString(R.string.cbp_verify_email)
	String strEmail;
	@BindString(R.string.cbp_verify_text)
	String strTextMessage;
	/**
	 * This is a format string, filled with the masked email or phone number to form the helper
	 * line of the email and text rows.
	 */
	@BindString(R.string.cbp_verify_otp_helper)
	String strOtpHelper;
	@BindString(R.string.cbp_verify_call_csr)
	String strCbpVerifyCallCsr;
	@BindString(R.string.cbp_verify_call_csr_helper)
	String strCbpVerifyCallCsrHelper;

	/**
	 * Unlike the email and phone values, which are final locals, this is a field because the CSR
	 * row's click handler reads it at click time.
	 */
	String mCsrNumber;

	VerifyVtsIdentityListener mCallback;

	/**
	 * getStepUpValue and each click handler check this list with Utility.isListValid before
	 * iterating it.
	 */
	ArrayList<StepUpRequest> mStepUpOptions;
	String mVProvisionTokenId;
	String mPanGuid;

	// ----------------------------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------------------------

	public static VerifyVtsIdentityFragment newInstance(final String pPanGuid,
														final String pVProvisionTokenId,
														ArrayList<StepUpRequest> stepUpOptions) {
		// The values travel in the arguments bundle under the same keys onCreate reads, so they
		// are available again when the system re-creates the fragment.
		VerifyVtsIdentityFragment fragment = new VerifyVtsIdentityFragment();
		Bundle args = new Bundle();
		args.putString("KEY_PAN_GUID", pPanGuid);
		args.putString("KEY_V_PROVISION_TOKEN_ID", pVProvisionTokenId);
		args.putParcelableArrayList("KEY_STEP_UP_OPTIONS", stepUpOptions);
		fragment.setArguments(args);
		return fragment;
	}

	// ----------------------------------------------------------------------------------------
	// Lifecycle methods
	// ----------------------------------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mPanGuid = getArguments().getString("KEY_PAN_GUID");
			mVProvisionTokenId = getArguments().getString("KEY_V_PROVISION_TOKEN_ID");
			mStepUpOptions = getArguments().getParcelableArrayList("KEY_STEP_UP_OPTIONS");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_verify_vts_identity, container, false);
		ButterKnife.bind(this, rootView);

		// Rows are added in a fixed order (email, text message, customer service) whatever the
		// order of mStepUpOptions; a method with no entry or an empty value gets no row.
		final String maskedEmail = getStepUpValue(StepUpRequestType.OTPEMAIL);

		if (!TextUtils.isEmpty(maskedEmail)) {
			// Add optional views programmatically.
			View view = createOptionView(strEmail, String.format(strOtpHelper, maskedEmail),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.d(TAG, "Email Selected!");
							TagManagerHelper.pushLinkTapEvent(
								GTM.Link.SELECT_EMAIL, ScreenName.CBP_VERIFY_IDENITY.getGaScreenName());
							// Finds the request by comparing its value with the masked email,
							// ignoring case, and takes the first match; if the list fails the
							// check or nothing matches, emailSelected receives null.
							StepUpRequest selectedStepUpRequest = null;
							if (Utility.isListValid(mStepUpOptions)) {
								for (StepUpRequest requests : mStepUpOptions) {
									if (requests.getValue().equalsIgnoreCase(maskedEmail)) {
										selectedStepUpRequest = requests;
										break;
									}
								}
							}
							mCallback.emailSelected(mPanGuid, mVProvisionTokenId, selectedStepUpRequest);
						}
					});
			llStepUpOptionsContainer.addView(view);
		}


		final String otpPhoneNumber = getStepUpValue(StepUpRequestType.OTPSMS);

		if (!TextUtils.isEmpty(otpPhoneNumber)) {
			View view = createOptionView(strTextMessage, String.format(strOtpHelper, otpPhoneNumber),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.d(TAG, "Text Message Selected!");
							TagManagerHelper.pushLinkTapEvent(
								GTM.Link.SELECT_TEXT_MESSAGE, ScreenName.CBP_VERIFY_IDENITY.getGaScreenName());
							// This is the same lookup as in the email row, keyed on the phone
							// value, and it ends in textMessageSelected.
							StepUpRequest selectedStepUpRequest = null;
							if (Utility.isListValid(mStepUpOptions)) {
								for (StepUpRequest requests : mStepUpOptions) {
									if (requests.getValue().equalsIgnoreCase(otpPhoneNumber)) {
										selectedStepUpRequest = requests;
										break;
									}
								}
							}
							mCallback.textMessageSelected(mPanGuid, mVProvisionTokenId, selectedStepUpRequest);
						}
					});
			llStepUpOptionsContainer.addView(view);
		}


		// The number is stored in the field for the click handler; an empty result means no CSR
		// row is added below.
		mCsrNumber = getStepUpValue(StepUpRequestType.CUSTOMERSERVICE);
		// The number is substituted into the cbp_verify_call_csr format string to make the row
		// title.
		String phoneNumberWithCountryCode = String.format(strCbpVerifyCallCsr, mCsrNumber);

		if (!TextUtils.isEmpty(mCsrNumber)) {
			View view = createOptionView(phoneNumberWithCountryCode, strCbpVerifyCallCsrHelper, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d(TAG, "CSR Selected!");
					StepUpRequest selectedStepUpRequest = null;
					if (Utility.isListValid(mStepUpOptions)) {

						for (StepUpRequest requests : mStepUpOptions) {
							if (requests.getValue().equalsIgnoreCase(mCsrNumber)) {
								selectedStepUpRequest = requests;
								break;
							}
						}
					}
					mCallback.callCsrSelected(selectedStepUpRequest, mCsrNumber);
				}
			});
			llStepUpOptionsContainer.addView(view);
		}
		return rootView;
	}

	/**
	 * Creates and returns a step up option to be added to the layout.
	 *
	 * @param optionTitle The Title of the option.
	 * @param optionHelper The Helper text of the option.
	 * @param onClickListener The {@link View.OnClickListener} for the option.
	 *
	 * @return The view created.
	 */
	private View createOptionView(String optionTitle, String optionHelper, View.OnClickListener onClickListener) {
		// Because the row is inflated with a null parent, its root layout_ attributes are not
		// applied; addView later gives it the container's default layout parameters.
		View vgStepUpOption = LayoutInflater.from(activity).inflate(R.layout.layout_stepup_options, null);
		((TextView) ButterKnife.findById(vgStepUpOption, R.id.tvStepUpOptionTitle)).setText(optionTitle);
		((TextView) ButterKnife.findById(vgStepUpOption, R.id.tvStepUpOptionHelper)).setText(optionHelper);
		// This lookup is scoped to the inflated row, so it finds the row's own view with this id
		// rather than the fragment's container that shares it, and the listener goes on that inner
		// view.
		ViewGroup optionsHolder = (ViewGroup) ButterKnife.findById(vgStepUpOption, R.id.llStepUpOptionsContainer);
		optionsHolder.setOnClickListener(onClickListener);

		return vgStepUpOption;
	}

	/**
	 * Returns the value of the first request whose method equals the enum constant's name,
	 * ignoring case; for example, a method of "otpsms" matches OTPSMS. It returns an empty string
	 * when the list fails Utility.isListValid or no method matches.
	 */
	private String getStepUpValue(StepUpRequestType stepUpRequestType) {
		if (Utility.isListValid(mStepUpOptions)) {
			for (StepUpRequest requests : mStepUpOptions) {
				if (requests.getMethod().equalsIgnoreCase(stepUpRequestType.name())) {
					return requests.getValue();
				}
			}
		}
		return "";
	}

	// ----------------------------------------------------------------------------------------
	// Lifecycle methods
	// ----------------------------------------------------------------------------------------

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			// Casting on attach makes a host that lacks the listener fail as soon as the fragment
			// is attached, with a message naming the context and the interface.
			mCallback = (VerifyVtsIdentityListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement " + VerifyVtsIdentityListener.class.getSimpleName());
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mCallback != null) {
			mCallback = null;
		}
	}
}
