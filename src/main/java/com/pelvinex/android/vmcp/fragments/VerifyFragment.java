/*
 * Checks a user's identity by asking for a one-time code sent to an email contact, with a link to
 * change the email and a button to request a new code. The contact and an optional address are
 * passed in through the arguments bundle and shown in the prompt by onCreateView. On continue, a
 * VerifyUserIdentity built from the code and the contact's guid is posted. A non-null result is
 * handed to the host through verificationSuccess. The resend button posts an identity-verification
 * code request for the same contact.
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

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.common.AppLocale;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.common.OTVCEventType;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.otvc.OtvcRequest;
import com.pelvinex.android.common.rest.model.signIn.RequestContext;
import com.pelvinex.android.common.rest.model.signIn.VerifyUserIdentity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.ErrorCode;
import com.pelvinex.android.vmcp.rest.errorhandler.enroll.SendOtvcApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.enroll.VerifyOtvcApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Used for verification of user's email for identity verification.
 */
public class VerifyFragment extends BaseFragment {

  /**
   * Set by ButterKnife.bind in onCreateView.
   */
  @BindView(R.id.etEnterCode) ValidatableEditText etEnterCode;
  @BindView(R.id.tvEmailValue) TextView tvEmailValue;
  @BindString(R.string.verify_contact_email_address)
  String strVerifyContactEmailAddress;
  @BindString(R.string.succesful_code_sent_email) String strSuccesfulCodeSentEmail;

  /**
   * Root view inflated in onCreateView and returned to the framework.
   */
  private ViewGroup mVerifyFragment;
  /**
   * The contact may be null; the requests then use an empty guid and a null contact type.
   */
  private Contact mContact;
  private String mEmailAddress;

  VerifyFragmentEventListener mCallback;

  /**
   * Use this factory method to create a new instance of this fragment
   *
   * @param contact Contact
   * @param emialAddressValue Email to be verified
   * @return A new instance of fragment VerifyFragment.
   */
  public static VerifyFragment newInstance(final Contact contact, final String emialAddressValue) {
    final VerifyFragment fragment = new VerifyFragment();
    final Bundle args = new Bundle();
    // putSerializable requires Contact to be serializable, and onCreate casts it back under the
    // same key.
    args.putSerializable("KEY_CONTACT", contact);
    args.putString("key_email_address", emialAddressValue);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      mContact = (Contact) getArguments().getSerializable("KEY_CONTACT");
      mEmailAddress = getArguments().getString("key_email_address");
    }
  }

  @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                     final Bundle savedInstanceState) {
    // Inflate the layout
    mVerifyFragment = (ViewGroup) inflater.inflate(R.layout.fragment_verify, container, false);
    ButterKnife.bind(this, mVerifyFragment);
    // An explicit non-empty address wins. Otherwise the contact's value is used, or an empty
    // string when there is no contact. For example, with an empty address argument and a contact
    // present, the contact's value is inserted into the template.
    tvEmailValue.setText(String.format(strVerifyContactEmailAddress, Util.isNotNullOrEmpty(mEmailAddress) ? mEmailAddress : mContact != null ? mContact.getContactValue() : ""));
    return mVerifyFragment;
  }

  @Override public void onAttach(final Context context) {
    super.onAttach(context);
    try {
      // Throws a ClassCastException naming the context when the host does not implement the
      // listener.
      mCallback = (VerifyFragmentEventListener) context;
    } catch (final ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement" + VerifyFragmentEventListener.class.getSimpleName());
    }
  }

  @OnClick(R.id.tvChangeEmail) public void changeEmail() {
    TagManagerHelper.pushLinkTapEvent(GTM.Link.CHANGE_WITH_CAP_C, getScreenName());
    // Passes the current contact so the host can let the user replace it.
    mCallback.changeEmailClicked(mContact);
  }

  @OnClick(R.id.btPrimaryAction) public void continueButtonAction() {
    TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, getScreenName());
    // The keyboard is hidden before validation. Invalid input then sends no request and changes no
    // focus.
    Util.hideSoftKeyboard(getActivity(), btPrimaryAction);
    if (etEnterCode.validate()) {
      final String code = etEnterCode.getText().toString();
      handleLoadingIndicator(true, true);
      // The request always uses the English locale value, and it uses an empty guid when there is
      // no contact.
      API.identityService
        .doVerifyUserIdentityCall(
          new VerifyUserIdentity(AppLocale.English.value(), code, OTVCEventType.IDENTITY_VERIFICATION.name(),
                                 mContact != null ? mContact.getGuid() : "", new RequestContext(),
                                 "identity_verification"), new Callback<VerifyUserIdentity>() {
            @Override public void success(final VerifyUserIdentity identity, final Response response) {
              // A null body produces no listener call, and the loading indicator is not turned off
              // on this path.
              if (identity != null) {
                // VerifyUserIdentity is passed where the listener declares OAuthDetails, so it is
                // an OAuthDetails subtype.
                mCallback.verificationSuccess(identity);
              }
            }

            @Override public void failure(final RetrofitError error) {
              handleLoadingIndicator(true, false);
              APIErrorHandler.handleError(getActivity(), new VerifyOtvcApiError(), error, false);
            }
          });
    }
  }

  @OnClick(R.id.btSecondaryAction) public void sendNewIdCodeClicked() {
    TagManagerHelper.pushButtonTapEvent(GTM.Button.RESEND_CODE, true, getScreenName());
    // Copies the field so both null checks in the payload read the same reference.
    final Contact contact = mContact;
    handleLoadingIndicator(false, true);
    API.appService
      .doSendOtvcCall(OtvcRequest.getOtvcPayloadForIdentityVerification(contact != null ? contact.getGuid() : "",
                                                                        contact != null ? contact
                                                                          .getContactType() : null),
                      new Callback<JSONObject>() {
                        @Override public void success(final JSONObject jsonObject, final Response response) {
                          // Only a 204 status clears the indicator, shows the code-sent message
                          // and empties the field for the new code.
                          if (response.getStatus() == ErrorCode.CODE_204.value()) {
                            handleLoadingIndicator(false, false);
                            MessageDisplayUtil.showMessage(getActivity(), strSuccesfulCodeSentEmail,
                                                           MessageDisplayUtil.MessageType.SUCCESS, false);
                            etEnterCode.clearFocus();
                            etEnterCode.getText().clear();
                            setAccessibilityFocus(etEnterCode);
                          }
                        }

                        @Override public void failure(final RetrofitError error) {
                          handleLoadingIndicator(false, false);
                          // Send failures use SendOtvcApiError, while verify failures above use
                          // VerifyOtvcApiError.
                          APIErrorHandler.handleError(getActivity(), new SendOtvcApiError(), error, false);
                        }
                      });
  }

  /**
   * Activities that use this fragment must implement the interface to
   * handle interaction events.
   */

  public interface VerifyFragmentEventListener {
    /**
     * Receives the contact that was current when the change link was tapped.
     */
    void changeEmailClicked(Contact mContact);

    /**
     * Receives the identity result after a successful verify call.
     */
    void verificationSuccess(final OAuthDetails details);
  }
}
