/*
 * Lets a signed-in user confirm an email address by typing a one-time verification code, or ask
 * for a new code to be sent. newInstance stores the address and its guid in the arguments bundle.
 * onCreate reads them back, onCreateView shows the address in the prompt, and both button handlers
 * send an OtvcRequest carrying that guid. After a verify call answers 204, the user details are
 * fetched again and stored in userOwnedData. Only then is the hosting activity told through
 * VerifyEmailFragmentEventListener, which onAttach requires the context to implement.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.common.EventType;
import com.pelvinex.android.common.rest.model.common.OTVCType;
import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.common.rest.model.otvc.OtvcRequest;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.manageprofileerrors.VerifyContactApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import org.json.JSONObject;

import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A simple {@link Fragment} subclass. Activities that contain this fragment must implement the
 * {@link VerifyEmailFragmentEventListener} interface to handle interaction events. Use the {@link
 * VerifyEmailFragment#newInstance} factory method to create an instance of this fragment.
 */
public class VerifyEmailFragment extends BaseFragment {
  /**
   * Log tag shared by every success and failure message in the request callbacks below.
   */
  static final String TAG = VerifyEmailFragment.class.getSimpleName();

  /**
   * Set by ButterKnife.bind in onCreateView; these are null until the view has been created.
   */
  @BindView(R.id.tvConfirmationEmailText) TextView tvConfirmationEmailText;
  @BindView(R.id.etEnterCode) ValidatableEditText etEnterCode;
  @BindString(R.string.mup_verify_email_desc) String strMupVerifyEmailDesc;
  @BindString(R.string.succesful_code_sent_email) String strSuccesfulCodeSentEmail;

  /**
   * Both stay null when the fragment is built with the public constructor instead of newInstance;
   * the guid goes into both the verify and the resend requests.
   */
  private String mEmailAddress;
  private String mEmailGuid;

  /**
   * Assigned in onAttach from the hosting context; the verify success path calls it once the user
   * data has been reloaded.
   */
  VerifyEmailFragmentEventListener mCallback;

  public VerifyEmailFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of this fragment
   *
   * @param emailAddress Email Address to be verified
   * @param guid Guid for the email address
   * @return A new instance of fragment VerifyEmailFragment.
   */
  public static VerifyEmailFragment newInstance(String emailAddress, String guid) {
    VerifyEmailFragment fragment = new VerifyEmailFragment();
    Bundle args = new Bundle();
    // These keys must match the ones read in onCreate exactly, or the fields stay null.
    args.putString("ARG_EMAIL_ADDRESS_VALUE", emailAddress);
    args.putString("ARG_EMAIL_ADDRESS_GUID_VALUE", guid);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // getArguments is null when no bundle was set, so the fields keep their default null values.
    if (getArguments() != null) {
      mEmailAddress = getArguments().getString("ARG_EMAIL_ADDRESS_VALUE");
      mEmailGuid = getArguments().getString("ARG_EMAIL_ADDRESS_GUID_VALUE");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_verify_email_signedin,
        container, false);
    // Binding must happen before the next line, because tvConfirmationEmailText is only assigned
    // by the binding.
    ButterKnife.bind(this, root);
    // Formats the description resource with the address as its argument, so the prompt names the
    // email being verified.
    tvConfirmationEmailText.setText(getString(R.string.mup_verify_email_desc, mEmailAddress));
    return root;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // The cast fails when the host does not implement the listener, and the exception is
      // rethrown with a message naming the context.
      mCallback = (VerifyEmailFragmentEventListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          context.toString() + " must implement " + VerifyEmailFragmentEventListener.class
              .getSimpleName());
    }
  }

  @OnClick(R.id.btPrimaryAction) public void continueButtonAction() {
    // The tap is recorded before validation, so taps with an invalid code are counted too.
    TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true,
        ScreenName.VERIFY_EMAIL_ADDRESS.getGaScreenName());
    // When validation fails no request is sent; accessibility focus moves to the code field so the
    // error is announced there.
    if (etEnterCode.validate()) {
      String code = etEnterCode.getText().toString();
      OtvcRequest request =
          new OtvcRequest(code, mEmailGuid, OTVCType.LONG, EventType.EMAIL_VERIFICATION,
              ContactType.EMAIL);
      // The first argument is true for this primary action, and the same value is passed later
      // when the indicator is turned off.
      handleLoadingIndicator(true, true);
      API.appService.verifyOtvc(request, new Callback<JSONObject>() {
        @Override public void success(JSONObject jsonObject, Response response) {
          // Only a 204 status goes on to reload the user; any other successful status, or a null
          // response, does nothing further here.
          if (response != null) {
            if (response.getStatus() == 204) {
              Log.d(TAG, "Successfully verified the email");

              // Re-fetches the user details so the stored user reflects the newly verified email
              // before the activity moves on.
              makeUserDetailsApiCall(new Callback<Map<String, Vuser>>() {
                @Override public void success(Map<String, Vuser> stringVuserMap, Response response) {
                  Log.d(TAG, "Resetting the user Data");
                  // The stored user is replaced with the map entry under "vuser", and existing
                  // alerts are cleared.
                  userOwnedData.setUser(stringVuserMap.get("vuser"));
                  userOwnedData.clearAlerts();
                  // The indicator is turned off before the host is notified, because the host may
                  // navigate away.
                  handleLoadingIndicator(true, false);
                  mCallback.continueClickedFromVerifyEmailFragment();
                }

                @Override public void failure(RetrofitError error) {
                  Log.e(TAG, "Failed to fetch the user data");
                  handleLoadingIndicator(true, false);

                  // A reload failure goes through the default error handling, while a failed
                  // verify call uses VerifyContactApiError.
                  APIErrorHandler.handleError(getActivity(), new DefaultApiError(), error, false);
                }
              });
            }
          }
        }

        @Override public void failure(RetrofitError error) {
          Log.e(TAG, "Failed to verify the email");
          handleLoadingIndicator(true, false);
          APIErrorHandler.handleError(getActivity(), new VerifyContactApiError(), error, false);
        }
      });
    } else {
      setAccessibilityFocus(etEnterCode);
    }
  }

  @OnClick(R.id.btSecondaryAction) public void sendNewCodeClicked() {
    TagManagerHelper.pushButtonTapEvent(GTM.Button.RESEND_CODE, true,
        ScreenName.VERIFY_EMAIL_ADDRESS.getGaScreenName());
    // This constructor takes no code and only asks the server to send a new one for the same guid.
    OtvcRequest request =
        new OtvcRequest(mEmailGuid, OTVCType.LONG, EventType.EMAIL_VERIFICATION,
            ContactType.EMAIL);
    // The first argument is false for this secondary action, matching the calls that turn it off
    // in both callbacks.
    handleLoadingIndicator(false, true);
    API.appService.requestOtvc(request, new Callback<JSONObject>() {
      @Override public void success(JSONObject jsonObject, Response response) {
        if (response != null) {
          if (response.getStatus() == 204) {
            Log.d(TAG, "Successfully requested OTVC for email");
            handleLoadingIndicator(false, false);
            // After a 204, a success message is shown and the old code is cleared so it cannot be
            // submitted again.
            MessageDisplayUtil.showMessage(getActivity(), strSuccesfulCodeSentEmail,
                MessageDisplayUtil.MessageType.SUCCESS, false);
            etEnterCode.clearFocus();
            etEnterCode.getText().clear();
            setAccessibilityFocus(etEnterCode);
          }
        }
      }

      @Override public void failure(RetrofitError error) {
        Log.e(TAG, "Failed to request OTVC for email");
        handleLoadingIndicator(false, false);
        APIErrorHandler.handleError(getActivity(), new VerifyContactApiError(), error, false);
        // Focus returns to the code field after the error is shown, so the user can retry.
        setAccessibilityFocus(etEnterCode);
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    // Each time the fragment resumes, accessibility focus is put on the code field.
    setAccessibilityFocus(etEnterCode);
  }

  /**
   * This interface must be implemented by activities that contain this fragment to allow an
   * interaction in this fragment to be communicated to the activity and potentially other fragments
   * contained in that activity.
   */

  public interface VerifyEmailFragmentEventListener {
    /**
     * Called only after both the verify call and the user reload have succeeded.
     */
    void continueClickedFromVerifyEmailFragment();
  }
}
