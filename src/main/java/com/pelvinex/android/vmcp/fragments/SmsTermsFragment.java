/*
 * Shows a terms-and-conditions document fetched from the server, and reports the user's acceptance
 * to the hosting activity. onCreate reads the pan guid, provisioned token id and StepUpRequest
 * from the arguments and starts the getTerms request at once, before any view exists. onCreateView
 * binds the views and shows the spinner. The Retrofit callback later swaps the spinner for the
 * WebView, decodes the first content item from Base64 and loads it. The terms id from the response
 * is kept in a field and handed, with the StepUpRequest, to the host's listener when the agree
 * button is tapped.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.nio.charset.Charset;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.cbp.stepup.Content;
import com.pelvinex.android.common.rest.model.cbp.stepup.GetTermsResponse;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.service.CbpApiClient;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.cbp.external.common.StepUpRequest;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SmsTermsFragment extends BaseFragment {
	/**
	 * Only a first content item whose type equals this exact string is rendered; any other type is
	 * logged and the WebView stays blank.
	 */
	private static final String TERMS_CONTENT_TYPE = "termsAndConditions";

	public static final String logTag = SmsTermsFragment.class.getSimpleName();

	@BindView(R.id.wvWebContent)
	WebView wvWebContent;

	@BindView(R.id.pbLoading)
	ProgressBar pbLoading;

	@BindView(R.id.btPrimaryAction)
	ProgressButton btAgreeAndContinue;

	@BindString(R.string.technical_error_message)
	String strTechnicalErrorMessage;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 *
	 * @param panGuid
	 *            the primary account number guid
	 * @return a new instance of fragment
	 */
	public static SmsTermsFragment newInstance(String panGuid,String provisionedTokenID, StepUpRequest stepUpRequest) {
		SmsTermsFragment fragment = new SmsTermsFragment();
		Bundle args = new Bundle();
		// These argument keys must match the ones read back in onCreate, or the fields there stay
		// null.
		args.putString("KEY_PAN_GUID", panGuid);
		args.putString("KEY_V_PROVISION_TOKEN_ID", provisionedTokenID);
		args.putParcelable("KEY_STEP_UP_OPTIONS", stepUpRequest);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Set only by a successful getTerms response that reaches the view checks; until then the
	 * listener receives null as the terms id.
	 */
	String mTermsAndConditionsId;
	private String mPanGuid;
	private String mVProvisionedTokenId;
	/**
	 * Taken from the arguments and passed back unchanged to the listener on agree.
	 */
	private StepUpRequest mStepUpRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mPanGuid = getArguments().getString("KEY_PAN_GUID");
			mVProvisionedTokenId = getArguments().getString("KEY_V_PROVISION_TOKEN_ID");
			mStepUpRequest = getArguments().getParcelable("KEY_STEP_UP_OPTIONS");
			// The request starts in onCreate, so its response can arrive before onCreateView has
			// bound the views, or after the fragment has left its activity; both callbacks check
			// for this before touching views.
			CbpApiClient.vtsApiService.getTerms(
					mPanGuid,
					new Callback<GetTermsResponse>() {
						@Override
						public void success(
								GetTermsResponse getTermsResponse, Response response) {
							// When the fragment is detached or its views are not bound yet, the
							// response is dropped entirely, including the terms id.
							if (getActivity() == null || wvWebContent == null || pbLoading == null) {
								return;
							}
							if (getTermsResponse != null) {
								mTermsAndConditionsId = getTermsResponse
										.getTermsAndConditionsID();
								// The spinner is hidden before the content checks, so an empty or
								// unexpected response shows an empty WebView rather than the
								// spinner.
								showLoading(false);
								//Get terms content
								Content[] content = getTermsResponse.getContent();
								if (content != null && content.length > 0) {
									// Only the first element is considered; later items are
									// ignored even if one of them holds the terms.
									Content termsContent = content[0];
									// All three conditions must hold for the content to be shown;
									// otherwise the not-available message is logged.
									if (termsContent != null
											&& termsContent.getContentType().equals(TERMS_CONTENT_TYPE )
											&& termsContent.getEncodedData()!=null) {
										//Decoding content
										byte[] data = Base64.decode(termsContent.getEncodedData(), Base64.DEFAULT);
										if(data!=null) {
											// Display the T&C into webview
											wvWebContent.getSettings().setJavaScriptEnabled(true);
											wvWebContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_grey));
											// The bytes are read as UTF-8 and loaded with a null
											// base URL and no history URL; the MIME type comes
											// from the response item.
											wvWebContent.loadDataWithBaseURL(null, new String(data, Charset.forName("UTF-8")), termsContent.getMimeType(), "UTF-8", null);
										}
									} else {
										Log.d(logTag,
												"TermsAndConditions not available in GetTermsResponse");
									}
								} else {
									Log.d(logTag,
											"No Content is available in GetTermsResponse");
								}
							}
						}

						@Override
						public void failure(RetrofitError error) {
							// After logging, and only if still attached, the spinner is hidden and
							// the error display is delegated to APIErrorHandler with a
							// DefaultApiError.
							Log.d(logTag, "Get SMS Terms API failed!");
							if (getActivity() == null || wvWebContent == null || pbLoading == null) {
								return;
							}
							showLoading(false);
							APIErrorHandler.handleError(getActivity(), new DefaultApiError(true), error, false);
						}
					});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root layout params are not resolved against any
		// container.
		View view = inflater.inflate(R.layout.fragment_sms_terms, null);
		ButterKnife.bind(this, view);
		// The spinner stays visible until a getTerms callback hides it; a callback that ran before
		// this point returned early and will not do so.
		showLoading(true);
		return view;
	}

	@OnClick(R.id.btPrimaryAction)
	public void onAgreeContinueClicked() {
		// The tap event is pushed for analytics whether or not a listener is attached.
		TagManagerHelper.pushButtonTapEvent(
				GTM.Button.ACCEPT_AND_CONTINUE,
				true,
				ScreenName.TERMS_AND_CONDITIONS.getGaScreenName());
		if (mListener != null) {
			mListener.onAgreeContinueClicked(mTermsAndConditionsId,mStepUpRequest);
		}
	}

	private void showLoading(boolean show) {
		pbLoading.setVisibility(show ? View.VISIBLE : View.GONE);
		wvWebContent.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host activity must implement the listener; if it does not, the cast fails and is
			// rethrown with a message naming the host and the interface.
			mListener = (SmsTermsFragmentListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement "
					+ SmsTermsFragmentListener.class.getSimpleName());
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mListener != null) {
			// Cleared so the fragment keeps no reference to the detached activity; taps after this
			// only push the analytics event.
			mListener = null;
		}
	}

	/*
             * This interface must be implemented by activities that contain this
             * fragment to allow an interaction in this fragment to be
             * communicated to the activity and potentially other fragments
             * contained in that activity.
             */
	public interface SmsTermsFragmentListener {
		/**
		 * Fired when the user agrees to the terms and continues.
		 */
		void onAgreeContinueClicked(String termsAndConditionID, StepUpRequest mReceivedStepUpOptions);
	}

	private SmsTermsFragmentListener mListener;
}
