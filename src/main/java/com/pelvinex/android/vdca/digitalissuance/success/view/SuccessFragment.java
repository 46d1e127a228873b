package com.pelvinex.android.vdca.digitalissuance.success.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.digitalissuance.datastore.DISessionData;
import com.pelvinex.android.vdca.digitalissuance.pin.service.PinManagementService;
import com.pelvinex.android.vdca.digitalissuance.pin.view.PinActivity;
import com.pelvinex.android.vdca.digitalissuance.success.entity.PinDetailsResponse;
import com.pelvinex.android.vdca.digitalissuance.success.interactor.SuccessInteractor;
import com.pelvinex.android.vdca.digitalissuance.success.presenter.SuccessPresenter;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;

import javax.inject.Inject;

/**
 * Welcomes the user to the issued card, then goes on to PIN set-up or the main screen.
 */
public class SuccessFragment extends BaseFragment implements SuccessView {

    RoundedCardArtView ivCard;
    ImageView ivShadow;
    TextView tvWelcome;
    CardAnimationView cardAnimationView;
    ConstraintLayout rlAnimationContainer;

    @Inject
    SuccessPresenter presenter;

    public static SuccessFragment newInstance() {
        return new SuccessFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent(VdcaComponent.class).inject(this);
        presenter.setView(this);
        presenter.setInteractor(new SuccessInteractor(new PinManagementService()));
        presenter.setUserSessionData(userSessionData);
        presenter.setUserOwnedData(userOwnedData);
        presenter.setOAuthDetails(userSessionData.getoAuthDetails());
        presenter.setDiUser(DISessionData.getInstance().getDiUser());
        presenter.setDiCard(DISessionData.getInstance().getDiAuthCardDetails());
        presenter.setKeyPanGUID(DISessionData.getInstance().getPanGuid());
        presenter.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_di_success, container, false);
        ButterKnife.bind(this, view);
        presenter.createView();
        return view;
    }

    void onGotItButtonClick() {
        presenter.onContinue();
    }

    @Override
    public void setGreetingMsg(String message) {
        tvWelcome.setText(message);
    }

    @Override
    public void setContentDescription(String contentDescription) {
        tvWelcome.setContentDescription(contentDescription);
    }

    @Override
    public void showProgressBar(boolean show) {
        handleLoadingIndicator(true, show);
    }

    @Override
    public void startAnimation() {
        cardAnimationView.setSvgResource(0, ivCard, ivShadow, getResources().getDisplayMetrics().heightPixels);
        cardAnimationView.reveal();
    }

    @Override
    public void navigateToMainScreen() {
        getNavigator().navigateToHome();
        getActivity().finish();
    }

    @Override
    public void navigateToPinCreateScreen(String onePdBarcode, PinDetailsResponse resp) {
        Intent intent = PinActivity.createIntent(getActivity(), onePdBarcode, resp, false);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the PIN is created: on as with no PIN to set, the cards loaded and then the main screen
        if (resultCode == Activity.RESULT_OK) {
            presenter.getPaymentDetails();
        }
    }
}
