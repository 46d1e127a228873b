/*
 * Hosts the identity questions screen. onCreate retains the instance, injects and configures the
 * presenter, and fills its question list from the session data. onCreateView binds the views and
 * attaches a VerifyIdentityAdapter that reads from that same presenter. The Continue button and
 * Done on the last field both call presenter.processData, and the presenter calls back through
 * VerifyIdentityView to validate rows, read answers, and show or hide errors and progress.
 * validateQuestions records the first invalid row, which showErrorViews later uses for focus, so
 * validation must run before errors are shown.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.digitalissuance.datastore.DISessionData;
import com.pelvinex.android.vdca.digitalissuance.verification.interactor.VerifyIdentityInteractor;
import com.pelvinex.android.vdca.digitalissuance.verification.presenter.VerifyIdentityPresenter;
import com.pelvinex.android.vdca.digitalissuance.verification.service.VerificationService;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Fragment to show to the user during the steps to verify identity
 */
public class VerifyIdentityFragment extends BaseFragment implements VerifyIdentityAdapter.OnQuestionPressedListener, VerifyIdentityView {

    private static final String TAG = VerifyIdentityFragment.class.getSimpleName();
    @BindView(R.id.rvQuestionsHolder)
    RecyclerView rvQuestionsHolder;
    @BindView(R.id.tvContactUs)
    TextView tvContactUs;
    @BindView(R.id.llErrorLayout)
    LinearLayout llErrorLayout;

    @BindString(R.string.error_contact_us)
    String strContactUs;
    @BindString(R.string.customer_support)
    String strCustomerSupportNumber;

    @SuppressWarnings("unused") //Required by dagger, delete at your own peril!
    @Inject
    VerifyIdentityPresenter presenter;

    private VerifyIdentityAdapter adapter;

    /**
     * Index of the first invalid row from the latest validateQuestions call, or -1 when every row
     * passed.
     */
    private int firstErrorField;

    /**
     * Factory method to create an instance of this fragment.
     *
     * @return An instance of this fragment.
     */
    public static VerifyIdentityFragment newInstance() {
        return new VerifyIdentityFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so onCreate and its presenter
        // setup run once, while onCreateView runs again and builds a new adapter.
        setRetainInstance(true);
        // Injection must come first, because every later line uses presenter.
        getComponent(VdcaComponent.class).inject(this);
        presenter.setVerifyIdentityView(this);
        presenter.create();
        presenter.setInteractor(new VerifyIdentityInteractor(new VerificationService(getResourceProvider())));
        OAuthDetails oAuthDetailsToken = VmcpAppData.getInstance().getUserSessionData().getoAuthDetails();
        userSessionData.setoAuthDetails(oAuthDetailsToken);
        presenter.setUserSessionData(userSessionData);
        // The question types are loaded before any view exists, so the adapter created in
        // onCreateView sees a filled list.
        presenter.fillQuestionCategoriesList(DISessionData.getInstance().getQuestionTypes());
        presenter.setUserLoggedInStatus(DISessionData.getInstance().isUserLoggedIn());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_identity, container, false);
        ButterKnife.bind(this, view);
        // The contact text is formatted with the customer support number.
        String contactUsText = String.format(strContactUs, strCustomerSupportNumber);
        tvContactUs.setText(contactUsText);
        rvQuestionsHolder.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new VerifyIdentityAdapter(getActivity(), this, presenter);
        rvQuestionsHolder.setAdapter(adapter);
        return view;
    }

    @OnClick(R.id.btPrimaryAction)
    void pressedContinueButton() {
        presenter.processData();
    }

    @Override
    public void onQuestionPressed() {
    }

    /**
     * Done on the last field submits exactly like the Continue button.
     */
    @Override
    public void onQuestionDone() {
        presenter.processData();
    }

    @Override
    public void hideKeyboard() {
        hideKeyboard(rvQuestionsHolder);
    }

    @Override
    public boolean validateQuestions() {
        VerifyIdentityAdapter currentAdapter = adapter;
        // -1 means no error has been found yet. Every row is still validated, but only the first
        // failing index is kept: if row 0 is valid and rows 1 and 2 are invalid, errorField ends
        // at 1.
        int errorField = -1;

        for (int i = 0; i < currentAdapter.viewHolders.size(); i++) {
            boolean validFormField = currentAdapter.viewHolders.get(i).validateInput();
            if (!validFormField && errorField == -1) {
                errorField = i;
            }
        }

        firstErrorField = errorField;
        return errorField == -1;
    }

    @Override
    public void showGSMError(String message) {
        MessageDisplayUtil.showMessage(getActivity(), message, MessageDisplayUtil.MessageType.CRITICAL, false);
    }

    @Override
    public void showErrorDialog(final String message) {
        GenericAlertDialogBuilder.showErrorWithMessage(getActivity(), strTechnicalErrorMessage, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public HashMap<String, String> getQuestionsAndAnswers() {
        return adapter.getValidQAMap();
    }

    @Override
    public void showProgressBar(boolean shouldDisplay) {
        // handleLoadingIndicator gets true as its first argument in both branches; only the second
        // argument follows shouldDisplay.
        if (shouldDisplay)
            handleLoadingIndicator(true, true);
        else
            handleLoadingIndicator(true, false);
    }

    @Override
    public void showErrorViews() {
        //Shows error and sets focus on field with error.
        llErrorLayout.setVisibility(View.VISIBLE);
        // Returns null when the row at firstErrorField is not laid out, for example when it is
        // scrolled off, or when firstErrorField is -1; either way no focus is moved.
        BaseViewHolder baseViewHolder = (BaseViewHolder) rvQuestionsHolder.findViewHolderForLayoutPosition(firstErrorField);

        if (baseViewHolder != null) {
            View viewWithError = baseViewHolder.getViewWithError();
            if (viewWithError != null) {
                setAccessibilityFocus(viewWithError);
            }
        }
    }

    /**
     * INVISIBLE keeps the error layout's space, so the rows do not shift when the error hides.
     */
    @Override
    public void hideErrorViews() {
        //Hides error layout
        llErrorLayout.setVisibility(View.INVISIBLE);
    }
}
