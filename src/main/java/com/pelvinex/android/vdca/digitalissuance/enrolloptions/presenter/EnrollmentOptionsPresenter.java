/*
 * Builds labels and accessibility descriptions for the enrollment options screen and routes the
 * card option. Callers must call setView, setUserOwnedData and create before createView, because
 * createView dereferences viewModel, view and userOwnedData. cardActivation needs only
 * userOwnedData. Both methods branch on userOwnedData.isSessionValid(). A valid session gives the
 * "enter" labels and add-card navigation. Otherwise the screen gets the "enroll by" labels and
 * card-details navigation.
 */
package com.pelvinex.android.vdca.digitalissuance.enrolloptions.presenter;

import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.UserSessionData;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.digitalissuance.enrolloptions.view.EnrollmentOptionsView;
import com.pelvinex.android.vdca.digitalissuance.enrolloptions.viewmodel.EnrollmentOptionsViewModel;
import com.pelvinex.android.vmcp.R;

import javax.inject.Inject;

public class EnrollmentOptionsPresenter {

    private ResourceProvider resourceProvider;
    private Navigator navigator;

    private UserOwnedData userOwnedData;
    private UserSessionData userSessionData;
    private EnrollmentOptionsView view;

    private EnrollmentOptionsViewModel viewModel;


    @Inject
    public EnrollmentOptionsPresenter(ResourceProvider resourceProvider, Navigator navigator) {
        this.resourceProvider = resourceProvider;
        this.navigator = navigator;
    }

    // View
    public void setView(EnrollmentOptionsView view) {
        this.view = view;
    }

    // Model
    public void setUserOwnedData(UserOwnedData userOwnedData) {
        this.userOwnedData = userOwnedData;
    }

    // Model
    public void setUserSessionData(UserSessionData userSessionData) {
        this.userSessionData = userSessionData;
    }

    /**
     * Replaces viewModel with an empty one, so calling it again discards text set by an earlier
     * createView.
     */
    public void create() {
        viewModel = new EnrollmentOptionsViewModel();
    }

    public void createView() {
        // Each description is the option text followed directly by a position suffix, with no
        // separator. The code option is first and the card option second.
        viewModel.setCodeContentDescription(resourceProvider.getString(R.string.di_code_options_desc) + resourceProvider.getString(R.string.di_accessibility_text_button_one_of_two));
        viewModel.setCardContentDescription(resourceProvider.getString(R.string.di_card_options_desc) + resourceProvider.getString(R.string.di_accessibility_text_button_two_of_two));
        viewModel.setEnrollByCard(resourceProvider.getString(R.string.di_enroll_by_card));
        viewModel.setEnrollByActivationCode(resourceProvider.getString(R.string.di_enroll_by_activation_code));
        viewModel.setEnterCardDetails(resourceProvider.getString(R.string.di_enter_card_details));
        viewModel.setEnterActivationCode(resourceProvider.getString(R.string.di_enter_activation_code));

        // The view reads these descriptions back through getViewModel, so the setters above must
        // run first.
        view.setContentDescription();

        // Code text is passed first and card text second, matching the parameter order of
        // setButtonText.
        if(userOwnedData.isSessionValid()) {
            view.setButtonText(viewModel.getEnterActivationCode(), viewModel.getEnterCardDetails());
        } else {
            view.setButtonText(viewModel.getEnrollByActivationCode(), viewModel.getEnrollByCard());
        }
    }



    /**
     * The session check is repeated on each tap rather than cached from createView, so it reflects
     * the session state at tap time.
     */
    public void cardActivation() {
        if(userOwnedData.isSessionValid()) {
            navigator.navigateToAddCard();
        } else {
            navigator.navigateToCardDetails();
        }
    }

    public EnrollmentOptionsViewModel getViewModel() {
        return viewModel;
    }
}
