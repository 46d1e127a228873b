/*
 * Enrollment form screen built on a presenter that owns the logic and a view model. onCreate wires
 * the presenter to an interactor backed by EnrollUserService, to the session's DIUser and to this
 * fragment as its view. onCreateView binds the widgets, prefills the names and asks for the terms.
 * On submit, the field values are copied into the view model and the presenter decides what to do.
 * The presenter calls back through EnrollUserView methods such as isFormValid,
 * toggleEnrollmentProgressBar and initializeLinks. As a PropertyProvider, the fragment also gives
 * password validators the current username.
 */
package com.pelvinex.android.vdca.digitalissuance.enroll.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.AccessibilityUtil;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.digitalissuance.datastore.DISessionData;
import com.pelvinex.android.vdca.digitalissuance.enroll.interactor.EnrollUserInteractor;
import com.pelvinex.android.vdca.digitalissuance.enroll.presenter.EnrollUserPresenter;
import com.pelvinex.android.vdca.digitalissuance.enroll.service.EnrollUserService;
import com.pelvinex.android.vdca.digitalissuance.verification.service.DIUser;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.LegalActivity;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.TextViewLink;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.VDCATextInputLayout;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.PropertyMatchValidator;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.PropertyProvider;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import java.util.HashMap;

import javax.inject.Inject;

public class EnrollUserFragment extends BaseFragment implements EnrollUserView, PropertyProvider
{
    private static final String TAG = EnrollUserFragment.class.getSimpleName();


    @Inject
    EnrollUserPresenter presenter;

    @BindView(R.id.clEnrollmentContainer)
    ConstraintLayout clEnrollmentContainer;

    @BindView(R.id.etFirstName)
    ValidatableEditText etFirstName;

    @BindView(R.id.etLastName)
    ValidatableEditText etLastName;

    @BindView(R.id.etUsername)
    ValidatableEditText etUsername;

    @BindView(R.id.etPassword)
    TextInputEditText etPassword;

    @BindView(R.id.cbAccept)
    CheckBox cbAccept;

    @BindView(R.id.tvAcceptTcLink)
    TextViewLink tvAcceptTcLink;

    @BindView(R.id.tvEnrollInfo)
    TextView tvEnrollInfo;

    @BindView(R.id.pbEnrollmentLoader)
    ProgressBar pbEnrollmentLoader;

    @BindView(R.id.VDCAPasswordLayout)
    VDCATextInputLayout vdcaPasswordLayout;

    @BindString(R.string.tc_terms_and_conditions_enroll_link)
    String strTcAcceptTcTextLink;

    @BindString(R.string.tc_accept_message)
    String strTcAcceptMessage;

    @BindString(R.string.enroll_error_username_same_as_password)
    String strEnrollErrorUsernameSameAsPassword;

    @BindString(R.string.forgot_password_same_as_username)
    String strForgotPasswordSameAsUsername;

    @BindString(R.string.error_prefix)
    String strErrorPrefix;

    @BindString(R.string.password)
    String strPassword;

    @BindString(R.string.country_specific_legal_text)
    String strCountrySpecificLegalTxt;

    private DIUser diUser;

    /**
     * Set by isFormValid to the first failing field, or null when every field passed;
     * setAccessibilityFocus reads it.
     */
    private EditText mFirstNonValidEditText;

    public static EnrollUserFragment newInstance()
    {
        return new EnrollUserFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the presenter and diUser across configuration changes, while
        // the views are rebuilt in onCreateView.
        setRetainInstance(true);
        // Injection must come first: presenter stays null until this line and is used right below.
        getComponent(VdcaComponent.class).inject(this);
        diUser = DISessionData.getInstance().getDiUser();
        // The interactor, user and view are all set before create, so the presenter has every
        // dependency when it starts.
        presenter.setInteractor(new EnrollUserInteractor(new EnrollUserService(getResourceProvider())));
        presenter.setDIUser(diUser);
        presenter.setView(this);
        presenter.create();

    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_digital_issuance_enroll, container, false);
        ButterKnife.bind(this, view);

        // Dereferences the session's DIUser, so a session without one fails here. Names are
        // prefilled each time the view is rebuilt.
        etFirstName.setText(diUser.getFirstName());
        etLastName.setText(diUser.getLastName());
        // Terms are requested again each time the view is created.
        presenter.getTermsAndConditions();
        // Registers this fragment so the password layout can compare the password against the
        // current username.
        vdcaPasswordLayout.setValidationPropertyProvider(this);
        return view;
    }

    @OnClick(R.id.btPrimaryAction)
    void onSubmit()
    {
        // Copies the latest widget values into the view model before presenter.onSubmit, so the
        // presenter sees what is on screen now.
        presenter.getViewModel().setFirstName(etFirstName.getText().toString());
        presenter.getViewModel().setLastName(etLastName.getText().toString());
        presenter.getViewModel().setUserName(etUsername.getText().toString());
        presenter.getViewModel().setPassword(etPassword.getText().toString());
        presenter.getViewModel().setTermsAccepted(cbAccept.isChecked());
        // Lets accessibility services announce any password error before submission proceeds.
        vdcaPasswordLayout.announceError();
        presenter.onSubmit();
    }

    @Override
    public void hideKeyboard()
    {
        this.hideKeyboard(btPrimaryAction);
    }

    @Override
    public void showErrorDialog()
    {
        APIErrorHandler.handleError(getActivity(), new DefaultApiError(), null, false);
    }

    @Override
    public void setAccessibilityFocus()
    {
        // Uses the field recorded by the last isFormValid call.
        this.setAccessibilityFocus(mFirstNonValidEditText);
    }

    @Override
    public void showGSMErrorMsg(final String strErrorMessage)
    {
        MessageDisplayUtil.showMessage(
                getActivity(),
                strErrorMessage,
                MessageDisplayUtil.MessageType.CRITICAL,
                false);
    }

    @Override
    public boolean isFormValid()
    {
        // Every validator runs without short-circuiting, so all invalid fields show their errors
        // at once. The first failure in order first name, last name, username, password is
        // remembered. Example: if last name and password fail, etLastName is stored and the method
        // returns false.
        boolean isFormValid = true;
        // Reset this on every check
        mFirstNonValidEditText = null;

        final boolean isFirstNameValid = etFirstName.validate();
        if (!isFirstNameValid && mFirstNonValidEditText == null)
        {
            mFirstNonValidEditText = etFirstName;
        }

        final boolean isLastNameValid = etLastName.validate();
        if (!isLastNameValid && mFirstNonValidEditText == null)
        {
            mFirstNonValidEditText = etLastName;
        }

        final boolean isUserNameValid = etUsername.validate();
        if (!isUserNameValid && mFirstNonValidEditText == null)
        {
            mFirstNonValidEditText = etUsername;
        }

        // hasErrorAndUpdateUi returns true when there is an error and also refreshes the layout,
        // hence the negation.
        final boolean isPasswordValid = !vdcaPasswordLayout.hasErrorAndUpdateUi();
        if (!isPasswordValid && mFirstNonValidEditText == null)
        {
            mFirstNonValidEditText = etPassword;
        }

        if (!isFirstNameValid || !isLastNameValid || !isUserNameValid || !isPasswordValid)
        {
            isFormValid = false;
        }

        return isFormValid;
    }


    @OnClick(R.id.cbAccept)
    public void onCheckBoxClicked()
    {
        // Stores the checkbox state right away, so the view model stays in step even before
        // submit.
        Util.hideSoftKeyboard(activity, cbAccept);
        presenter.getViewModel().setTermsAccepted(cbAccept.isChecked());
    }

    @OnCheckedChanged
    public void termsPrivacyCheckChanged(final CheckBox checkBox)
    {
        // Announces the new checked state for accessibility users whenever it changes.
        AccessibilityUtil.announceForAccessibilityCheckBoxState(checkBox);
    }

    @Override
    public void alertTermsNeedToBeAccepted()
    {
        MessageDisplayUtil
                .showMessage(getActivity(), strTcAcceptMessage, MessageDisplayUtil.MessageType.CRITICAL,
                        false);

        // Moves accessibility focus to the checkbox the user has to tick.
        setAccessibilityFocus(cbAccept);
    }

    @Override
    public void initializeLinks()
    {
        // Runs only while attached, because getActivity and getString below need a host activity.
        if (isFragmentAttachedToActivity())
        {
            // A tap anywhere on the text opens the legal screen on the terms tab; both legal URLs
            // are always passed.
            tvAcceptTcLink.setOnClickListener(new View.OnClickListener()
            {
                @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
                @Override
                public void onClick(final View view)
                {
                    final LegalInformationData.LegalType legalType = LegalInformationData.LegalType.TERMS_CONDITIONS;
                    AnalyticsEventsManager
                            .sendLinkClickedEvent(ScreenName.DI_ENROLLMENT.getGaScreenName(),
                                    legalType.getLinkResource());
                    final Intent intent = new Intent(getActivity(), LegalActivity.class);
                    intent.putExtra("KEY_TAB_TO_LOAD", legalType.getTabPosition());
                    intent.putExtra("KEY_TNC_URL", getString(R.string.terms_conditions));
                    intent.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));
                    startActivity(intent);
                }
            });

            // Anchors inside the link text are matched by name: "terms", "privacy" and "license"
            // each open the legal screen on their own tab, and any other anchor does nothing.
            HtmlAnchorUtil.addClickableSpan(tvAcceptTcLink, strTcAcceptTcTextLink, new HtmlAnchorUtil.IHtmlAnchor()
            {
                @Override
                public void onHyperLinkClicked(final String hyperLink)
                {
                    if (TextUtils.equals("terms", hyperLink))
                    {
                        final LegalInformationData.LegalType legalType = LegalInformationData.LegalType.TERMS_CONDITIONS;
                        AnalyticsEventsManager
                                .sendLinkClickedEvent(ScreenName.DI_ENROLLMENT.getGaScreenName(),
                                        legalType.getLinkResource());
                        final Intent intentTerms = new Intent(getActivity(), LegalActivity.class);
                        intentTerms.putExtra("KEY_TAB_TO_LOAD", legalType.getTabPosition());
                        intentTerms.putExtra("KEY_TNC_URL", getString(R.string.terms_conditions));
                        intentTerms.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));
                        startActivity(intentTerms);
                    }
                    else if (TextUtils.equals("privacy", hyperLink))
                    {
                        final LegalInformationData.LegalType legalType = LegalInformationData.LegalType.PRIVACY_POLICY;
                        AnalyticsEventsManager
                                .sendLinkClickedEvent(ScreenName.DI_ENROLLMENT.getGaScreenName(),
                                        legalType.getLinkResource());
                        final Intent intentPrivacy = new Intent(getActivity(), LegalActivity.class);
                        intentPrivacy.putExtra("KEY_TAB_TO_LOAD", legalType.getTabPosition());
                        intentPrivacy.putExtra("KEY_TNC_URL", getString(R.string.terms_conditions));
                        intentPrivacy.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));
                        startActivity(intentPrivacy);
                    }
                    else if (TextUtils.equals("license", hyperLink))
                    {
                        final LegalInformationData.LegalType legalType = LegalInformationData.LegalType.DISCLOSURES;
                        AnalyticsEventsManager
                                .sendLinkClickedEvent(ScreenName.DI_ENROLLMENT.getGaScreenName(),
                                        legalType.getLinkResource());
                        final Intent intentLicense = new Intent(getActivity(), LegalActivity.class);
                        intentLicense.putExtra("KEY_TAB_TO_LOAD", legalType.getTabPosition());
                        intentLicense.putExtra("KEY_TNC_URL", getString(R.string.terms_conditions));
                        intentLicense.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));
                        startActivity(intentLicense);
                    }
                }
            });
        }
    }

    @Override
    public void toggleEnrollmentProgressBar(final boolean shouldShowProgressBar)
    {
        // The loader and the form are shown alternately, so the form is hidden while enrollment
        // runs.
        pbEnrollmentLoader.setVisibility(shouldShowProgressBar ? View.VISIBLE : View.GONE);
        clEnrollmentContainer.setVisibility(shouldShowProgressBar ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Forwards the lifecycle so the presenter can resume its work with the view.
        presenter.resume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        presenter.pause();
    }

    // This will provide a map which can be used by validators to validate field values.
    private HashMap<PropertyMatchValidator.PropertyTypeToValidate, String> validatorPropertyHashMap = new HashMap<>();

    @Override
    public HashMap<PropertyMatchValidator.PropertyTypeToValidate, String> getFieldValuesAvailableToValidators()
    {
        // The username is read at call time, so validators compare against the text currently in
        // the field.
        validatorPropertyHashMap.put(PropertyMatchValidator.PropertyTypeToValidate.USERNAME, etUsername.getText().toString());
        return validatorPropertyHashMap;
    }
}
