/*
 * Runs the enrollment screen. create(), setView(), setInteractor() and setDIUser() must be called
 * first, because the other methods use those fields directly. getTermsAndConditions() loads the
 * terms and writes their GUIDs into the view model. onSubmit() checks the form, then the terms
 * checkbox, and only then calls createUserAccount(), which maps the view model to an entity and
 * enrolls the user. On success the names go into the DIUser and the navigator opens the success
 * screen. Both network paths send errors to onErrorReceived().
 */
package com.pelvinex.android.vdca.digitalissuance.enroll.presenter;

import com.pelvinex.android.common.rest.model.enrollment.TermsGuidValue;
import com.pelvinex.android.common.rest.model.termsConditions.TermsAndConditions;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.StringUtils;
import com.pelvinex.android.vdca.digitalissuance.enroll.entity.EnrollUser;
import com.pelvinex.android.vdca.digitalissuance.enroll.interactor.EnrollUserInteractor;
import com.pelvinex.android.vdca.digitalissuance.enroll.mapper.EnrollUserMapper;
import com.pelvinex.android.vdca.digitalissuance.enroll.view.EnrollUserView;
import com.pelvinex.android.vdca.digitalissuance.enroll.viewmodel.EnrollUserViewModel;
import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;
import com.pelvinex.android.vdca.digitalissuance.verification.service.DIUser;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This class is the presenter of enroll class are functions for user interaction.
 */

public class EnrollUserPresenter {
    private static final String TAG = EnrollUserPresenter.class.getSimpleName();
    EnrollUserView view;
    private EnrollUserInteractor interactor;
    private EnrollUserMapper mapper;
    /**
     * Null until create() or setViewModel() runs.
     */
    EnrollUserViewModel viewModel;
    DIUser dIUser;
    Navigator navigator;

    @Inject
    public EnrollUserPresenter(Navigator navigator) {
        this.navigator = navigator;
        mapper = new EnrollUserMapper();
    }

    public void setInteractor(EnrollUserInteractor interactor) {
        this.interactor = interactor;
    }

    public void setView(EnrollUserView view) {
        this.view = view;
    }

    public void setDIUser(DIUser diUser) {
        this.dIUser=diUser;
    }

    public EnrollUserViewModel getViewModel() {
        return viewModel;
    }

    // Check if the acceptedterms and conditions have been checked.
    public boolean checkTermsAccepted() {

        // Has a side effect: when the terms are not accepted, the view shows its alert before
        // false is returned.
        boolean bTermsAccepted = false;

        if(viewModel.isTermsAccepted()) {
            bTermsAccepted = true;
        }else {
            view.alertTermsNeedToBeAccepted();
        }

        return bTermsAccepted;
    }

    // Get Terms and condition from enroll interactor and process response.
    public void getTermsAndConditions() {
        view.toggleEnrollmentProgressBar(true);
        interactor.getTermsAndConditions(new EnrollUserInteractor.EnrollUserTermsInteractorCallback() {
            @Override
            public void onTermsAndConditionsRecevied(ArrayList<TermsAndConditions> termsAndConditions) {
                initializeTermsAndConditions(termsAndConditions);
            }

            @Override
            public void onError(VMCPDisplayableError error) {
                onErrorReceived(error);
            }
        });
    }

    public void initializeTermsAndConditions(ArrayList<TermsAndConditions> termsAndConditions) {
        // Hides the progress bar that getTermsAndConditions() showed.
        view.toggleEnrollmentProgressBar(false);
        List<TermsGuidValue> termsGUIDValues = new ArrayList<>();

        // Adds one entry per term, even when the GUID is empty; that entry keeps no GUID set. For
        // example, 3 terms with one blank GUID give 3 entries, one without a GUID. An empty list
        // gives an empty GUID list, and the links are still initialized.
        for (TermsAndConditions termsAndConditionDetails : termsAndConditions) {
            TermsGuidValue user_terms = new TermsGuidValue();
            if (!StringUtils.isEmpty(termsAndConditionDetails.getGuid())) {
                user_terms.setGuid(termsAndConditionDetails.getGuid());
            }
            termsGUIDValues.add(user_terms);
        }
        viewModel.setTermsAndConditionGuidsList(termsGUIDValues);
        view.initializeLinks();
    }


    public void onSubmit() {
        boolean formValid = false;
        formValid = view.isFormValid();
        view.hideKeyboard();


        // Field errors are shown only when the form is invalid; the terms check below runs only on
        // a valid form, so both alerts never appear together.
        if (!formValid) {
            view.setErrorOnEditTexts();
        }

        // get T&C accepted value from viewModel
        if (formValid) {
            formValid = checkTermsAccepted();
        }

        // form is valid and T&C is accepted, go ahead and create user.
        if (formValid) {
            createUserAccount();
        }
        // Runs whether or not submission went ahead.
        view.setAccessibilityFocus();
    }

    public void createUserAccount() {
        // Shows the loading indicator before the asynchronous call; both the success and the error
        // path turn it off again.
        view.handleLoadingIndicator(true, true);
        EnrollUser enrollUser = mapper.toEntity(viewModel);
        interactor.enrollUser(enrollUser,new EnrollUserInteractor.EnrollUserInteractorCallback() {
            @Override
            public void onDiUserEnrollSuccess(){
                view.handleLoadingIndicator(true,false);
                // The names are read from the view model when enrollment succeeds; dIUser must
                // have been set through setDIUser().
                dIUser.setFirstName(viewModel.getFirstName());
                dIUser.setLastName(viewModel.getLastName());
                navigator.navigateToSuccess();
            }

            @Override
            public void onError(VMCPDisplayableError error) {
              onErrorReceived(error);
            }
        });

    }
    public void setViewModel(EnrollUserViewModel mViewModel) {
        viewModel = mViewModel;
    }

    /**
     * Replaces any existing view model, which drops entered data and loaded terms GUIDs.
     */
    public void create() {
        setViewModel(new EnrollUserViewModel());
    }

    public void resume() {
    }

    public void pause() {
    }

    /**
     * Clears both progress indicators because this handles errors from both the terms request and
     * enrollment. The type is compared ignoring case, so "dialog_error" shows the generic dialog,
     * and any other type shows the error's own message.
     */
    public void onErrorReceived(VMCPDisplayableError error) {
        view.handleLoadingIndicator(true, false);
        view.toggleEnrollmentProgressBar(false);
        if(error.getErrorType().equalsIgnoreCase("DIALOG_ERROR"))
        view.showErrorDialog();
        else
        view.showGSMErrorMsg(error.getErrorMessage());
    }
}
