/*
 * Drives the identity-verification screen. It turns backend question types into display categories
 * on a view model. On submit it validates the view's answers, builds a VerificationRequest from
 * the answer map, and sends it through the interactor, choosing the authenticated or
 * unauthenticated call by the logged-in flag. Success moves on to the success or enroll-user
 * screen, and errors pass to onErrorReceived, which shows either a dialog or an inline message.
 * The setters and create() must run before fillQuestionCategoriesList or processData, because
 * those methods use the view, interactor, session data and view model without null checks.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.presenter;

import com.pelvinex.android.common.datastore.UserSessionData;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;
import com.pelvinex.android.vdca.digitalissuance.verification.entity.QuestionCategory;
import com.pelvinex.android.vdca.digitalissuance.verification.entity.QuestionType;
import com.pelvinex.android.vdca.digitalissuance.verification.interactor.VerifyIdentityInteractor;
import com.pelvinex.android.vdca.digitalissuance.verification.service.BirthDate;
import com.pelvinex.android.vdca.digitalissuance.verification.service.DriverLicense;
import com.pelvinex.android.vdca.digitalissuance.verification.service.MothersMaidenName;
import com.pelvinex.android.vdca.digitalissuance.verification.service.PhoneNumber;
import com.pelvinex.android.vdca.digitalissuance.verification.service.SocialSecurity;
import com.pelvinex.android.vdca.digitalissuance.verification.service.VerificationRequest;
import com.pelvinex.android.vdca.digitalissuance.verification.view.VerifyIdentityView;
import com.pelvinex.android.vdca.digitalissuance.verification.viewmodel.VerifyIdentityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class VerifyIdentityPresenter {
    private static final String TAG = VerifyIdentityPresenter.class.getSimpleName();
    VerifyIdentityView verifyIdentityView;
    Navigator navigator;
    private VerifyIdentityViewModel viewModel;
    private VerifyIdentityInteractor identityInteractor;
    private UserSessionData mUserSessionData;
    /**
     * Decides which interactor call processData makes; it starts false, so without
     * setUserLoggedInStatus(true) the unauthenticated path is taken.
     */
    private boolean userLoggedIn;
    private ResourceProvider resourceProvider;

    @Inject
    public VerifyIdentityPresenter(ResourceProvider resourceProvider, Navigator navigator) {
        this.resourceProvider = resourceProvider;
        this.navigator = navigator;
    }

    public void setInteractor(VerifyIdentityInteractor interactor) {
        identityInteractor = interactor;
    }

    public void setUserSessionData(UserSessionData userSessionData) {
        mUserSessionData = userSessionData;
    }

    public void setVerifyIdentityView(VerifyIdentityView view) {
        verifyIdentityView = view;
    }

    public void setUserLoggedInStatus(boolean status) {
        userLoggedIn = status;
    }

    /**
     * Maps the question types sent from the backend to the known question categories
     * and sets them on the view model for display.
     *
     * @param questionTypes questions sent from backend
     */
    public void fillQuestionCategoriesList(QuestionType[] questionTypes) {
        // Output order follows the backend array, so a type repeated in the input gives a repeated
        // category; a null array or a null type string throws NullPointerException.
        List<QuestionCategory> questionCategories = new ArrayList<>();
        for (QuestionType questionType : questionTypes) {
            // Each backend type is compared with every QuestionCategory by its category string,
            // and the first match is kept; a type that matches no category is dropped without any
            // error.
            for (QuestionCategory questionCategory : QuestionCategory.values()) {
                if (questionType.getQuestionType().equals(questionCategory.getCategory())) {
                    questionCategories.add(questionCategory);
                    break;
                }
            }
        }
        // Replaces the view model's list; viewModel is null until create() runs.
        viewModel.setQuestionCategoriesList(questionCategories);
    }

    public void processData() {
        verifyIdentityView.hideKeyboard();

        // Nothing is built or sent unless every question validates; on failure only the error
        // views are shown.
        if (verifyIdentityView.validateQuestions()) {
            verifyIdentityView.hideErrorViews();

            VerificationRequest request = createVerificationRequest();
            // The progress bar goes up before the asynchronous call, and each callback takes it
            // down: success does so directly and errors do so through onErrorReceived.
            verifyIdentityView.showProgressBar(true);

            if (userLoggedIn) {
                // A logged-in user is verified with the session's OAuth details, and onDiCard
                // leads to the success screen.
                identityInteractor.verifyIdentityForAuthenticatedUser(request, mUserSessionData.getoAuthDetails(), new VerifyIdentityInteractor.DiCardCallback() {
                    @Override
                    public void onDiCard() {
                        verifyIdentityView.showProgressBar(false);
                        navigator.navigateToSuccess();
                    }

                    @Override
                    public void onError(VMCPDisplayableError vmcpDisplayableError) {
                        // Error views appear first, then onErrorReceived hides the progress bar
                        // and reports the message.
                        verifyIdentityView.showErrorViews();
                        onErrorReceived(vmcpDisplayableError);
                    }
                });
            } else {
                // This path also reads OAuth details from mUserSessionData, so session data must
                // be set even when no user is logged in; onDiUser leads to enrollment.
                identityInteractor.verifyIdentityForUnAuthenticatedUser(request, mUserSessionData.getoAuthDetails(), new VerifyIdentityInteractor.DiUserCallback() {
                    @Override
                    public void onDiUser() {
                        verifyIdentityView.showProgressBar(false);
                        navigator.navigateToEnrollUser();
                    }

                    @Override
                    public void onError(VMCPDisplayableError vmcpDisplayableError) {
                        verifyIdentityView.showErrorViews();
                        onErrorReceived(vmcpDisplayableError);
                    }
                });
            }
        } else {
            verifyIdentityView.showErrorViews();
        }
    }

    public VerificationRequest createVerificationRequest() {
        Map<String, String> questionAnswerMap = verifyIdentityView.getQuestionsAndAnswers();

        // only the answered question keys are logged, never the answers themselves
        Log.v(TAG, "Verify Identity Q&A :===" + questionAnswerMap.keySet());

        // Each part stays null unless its key is in the map, so the request carries only the
        // questions that were asked.
        PhoneNumber phoneNumber = null;
        SocialSecurity socialSecurity = null;
        DriverLicense driverLicense = null;
        BirthDate birthDate = null;
        MothersMaidenName mothersMaidenName = null;

        // Presence is tested with containsKey, so a key mapped to null still yields an object
        // holding null.
        if (questionAnswerMap.containsKey("phoneNumber")) {
            phoneNumber = new PhoneNumber(questionAnswerMap.get("phoneNumber"), null);
        }

        if (questionAnswerMap.containsKey("ssnFull")) {

            // false marks a full SSN; for a map with only "ssnFull", the request gets
            // SocialSecurity(false, that answer).
            socialSecurity = new SocialSecurity(false, questionAnswerMap.get("ssnFull"));
        }

        // the last four digits take precedence over the full SSN when both are present
        if (questionAnswerMap.containsKey("ssnLastFourOnly")) {
            socialSecurity = new SocialSecurity(true, questionAnswerMap.get("ssnLastFourOnly"));
        }

        if (questionAnswerMap.containsKey("mothersMaidenName")) {
            mothersMaidenName = new MothersMaidenName(questionAnswerMap.get("mothersMaidenName"));
        }

        // A license is sent only when both keys are present. The key spellings differ
        // ("driverLicenseNumber" and "driversLicenseState") and must match the ones the view
        // writes; the country code is passed as null.
        if (questionAnswerMap.containsKey("driverLicenseNumber") && questionAnswerMap.containsKey("driversLicenseState")) {
            driverLicense = new DriverLicense(questionAnswerMap.get("driverLicenseNumber"), questionAnswerMap.get("driversLicenseState"), null);
        }

        if (questionAnswerMap.containsKey("birthDate")) {
            birthDate = new BirthDate(questionAnswerMap.get("birthDate"));
        }

        return new VerificationRequest(phoneNumber, socialSecurity, driverLicense, birthDate, mothersMaidenName);
    }
    public VerifyIdentityViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Creates a fresh view model and discards any categories set earlier; it must run before
     * fillQuestionCategoriesList.
     */
    public void create() {
        viewModel = new VerifyIdentityViewModel();
    }

    public void resume() {
    }

    public void pause() {
    }

    public void onErrorReceived(VMCPDisplayableError vmcpDisplayableError) {
        Log.v(TAG, "onErrorReceived ::" + vmcpDisplayableError);
        verifyIdentityView.showProgressBar(false);
        // The type is compared case-insensitively with "DIALOG_ERROR"; every other type, including
        // an unrecognised one, goes to showGSMError, and a null type throws.
        if (vmcpDisplayableError.getErrorType().equalsIgnoreCase("DIALOG_ERROR")) {
            verifyIdentityView.showErrorDialog(vmcpDisplayableError.getErrorMessage());
        } else {
            verifyIdentityView.showGSMError(vmcpDisplayableError.getErrorMessage());
        }
    }
}
