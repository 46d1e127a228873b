/*
 * Collects an activation code and hands it to ActivationPresenter, which drives the screen back
 * through the ActivationView methods. Those methods cover validation, the keyboard, error views,
 * dialogs, progress and accessibility. Injection in onCreate supplies the presenter, and onCreate
 * also builds its interactor-to-service chain. onCreateView binds views, wires the presenter to
 * this view and session data, then starts it. The Done key and the continue button take the same
 * path: copy the text into the presenter's view model, then call processCode. onResume and onPause
 * forward the lifecycle to the presenter.
 */
package com.pelvinex.android.vdca.digitalissuance.activation.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.digitalissuance.activation.interactor.ActivationInteractor;
import com.pelvinex.android.vdca.digitalissuance.activation.presenter.ActivationPresenter;
import com.pelvinex.android.vdca.digitalissuance.activation.service.ActivationService;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import javax.inject.Inject;

public class ActivationFragment extends BaseFragment implements ActivationView {

    private static final String TAG = ActivationFragment.class.getSimpleName();

    @Inject
    ActivationPresenter presenter;

    @BindView(R.id.etActivationCode)
    ValidatableEditText etActivationCode;

    @BindView(R.id.llErrorLayout)
    LinearLayout llErrorLayout;

    @BindView(R.id.tvContactUs)
    TextView tvContactUs;

    @BindString(R.string.error_contact_us)
    String strContactUs;

    @BindString(R.string.customer_support)
    String strCustomerSupportNumber;

    @BindString(R.string.di_no_code)
    String strNoCode;

    @BindString(R.string.di_not_enough_digits)
    String strNotEnoughDigits;

    @BindString(R.string.error_having_trouble)
    String strHavingTrouble;

    /**
     * Built once per onCreateView and reused by readErrorMessages, so the spoken text matches the
     * visible contact line.
     */
    private String contactUsWithPhoneNumber;

    /**
     * A retained instance keeps this object and its injected presenter when the activity is
     * recreated. onCreateView still runs again and rebinds views and the presenter's view.
     */
    public ActivationFragment() {
        // Required empty public constructor
        setRetainInstance(true);
    }

    public static ActivationFragment newInstance() {
        return new ActivationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is null until this inject call, so it must come before the next line. It
        // needs the host activity to have built its VdcaComponent in its own onCreate.
        getComponent(VdcaComponent.class).inject(this);
        // Each onCreate gives the presenter a new interactor wrapping a new ActivationService,
        // built on the base fragment's resource provider.
        presenter.setInteractor(new ActivationInteractor(new ActivationService(getResourceProvider())));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout params on the XML root element are not
        // applied.
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_digital_issuance_activation, null);
        ButterKnife.bind(this, view);

        // The view and session data are set before create(), so create can already call back into
        // this fragment.
        presenter.setView(this);
        presenter.setUserSessionData(userSessionData);
        presenter.create();

        // String.format puts the support number into the format placeholders of the contact-us
        // resource.
        contactUsWithPhoneNumber = String.format(strContactUs, strCustomerSupportNumber);

        tvContactUs.setText(contactUsWithPhoneNumber);

        // When the user taps the done action on the keyboard, manually trigger processCode
        etActivationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    // This mirrors pressedContinueButton: the current text is stored on the view
                    // model before processCode reads it.
                    presenter.getViewModel().setActivationCode(etActivationCode.getText().toString());
                    presenter.processCode();
                }
                return false; // if false, event propagates to other listeners
            }
        });

        return view;
    }

    @OnClick(R.id.etActivationCode)
    void pressedActivationCodeEditText() {
        // Tapping the field clears the error block and shows the cursor again.
        hideErrorViews();
        etActivationCode.setCursorVisible(true);
    }

    @OnClick(R.id.btPrimaryAction)
    void pressedContinueButton() {
        presenter.getViewModel().setActivationCode(etActivationCode.getText().toString());
        presenter.processCode();
    }

    @Override
    public void hideKeyboard() {
        hideKeyboard(etActivationCode);
    }

    @Override
    public boolean validateActivationCode() {
        return etActivationCode.validate();
    }

    @Override
    public void showServerResponseMessager(String text) {
        MessageDisplayUtil.showMessage(getActivity(), text, MessageDisplayUtil.MessageType.CRITICAL, false);
    }

    @Override
    public void showGenericErrorDialog() {
        // strTechnicalErrorMessage is inherited from BaseFragment.
        GenericAlertDialogBuilder.showErrorWithMessage(getActivity(), strTechnicalErrorMessage, true);
    }

    @Override
    public void showErrorViews() {
        llErrorLayout.setVisibility(View.VISIBLE);
    }

    public void hideErrorViews() {
        llErrorLayout.setVisibility(View.GONE);
    }

    /**
     * The first argument to handleLoadingIndicator is true in both branches; only the second
     * follows the flag.
     */
    @Override
    public void showProgressBar(boolean showProgressBar) {
        if (showProgressBar) {
            handleLoadingIndicator(true, true);
        } else {
            handleLoadingIndicator(true, false);
        }
    }

    @Override
    public void setAccessibilityFocus() {
        this.setAccessibilityFocus(etActivationCode);
    }

    @Override
    public void readErrorMessages() {
        // The two strings are joined with no separator, so the spoken message relies on the
        // resources' own spacing.
        llErrorLayout.announceForAccessibility(strHavingTrouble + contactUsWithPhoneNumber);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's resume and pause follow this fragment's resume and pause.
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }
}
