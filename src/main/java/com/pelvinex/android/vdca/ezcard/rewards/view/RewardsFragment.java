/*
 * Renders a card's rewards and carries out the presenter's show and hide decisions. onCreate
 * injects the presenter, and onCreateView binds the views, registers this fragment as the
 * presenter's view and reads the card arguments. Every onResume triggers a fresh load through
 * presenter.resume. Most show and hide methods also push a Tag Manager custom dimension recording
 * whether that element was displayed. Setters that need text pull it from presenter.getViewModel,
 * so they are only valid after a successful load. The redeem button hands control to
 * presenter.navigateToUrl.
 */
package com.pelvinex.android.vdca.ezcard.rewards.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.ezcard.rewards.presenter.RewardsPresenter;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ProgressButton;

import javax.inject.Inject;

public class RewardsFragment extends BaseFragment implements RewardsView {

    @Inject
    RewardsPresenter presenter;

    @BindView(R.id.tvCardTitle)
    TextView tvCardTitle;

    @BindView(R.id.btPrimaryAction)
    ProgressButton btPrimaryAction;

    @BindView(R.id.layAvailablePoints)
    RelativeLayout layAvailablePoints;
    @BindView(R.id.tvAvailablePointsVal)
    TextView tvAvailablePointsVal;


    @BindView(R.id.tvExpirationDate)
    TextView tvExpirationDate;
    @BindView(R.id.layExpiration)
    LinearLayout layExpiration;


    @BindView(R.id.layPointsDetails)
    LinearLayout layPointsDetails;

    @BindView(R.id.layEarnedPoints)
    RelativeLayout layEarnedPoints;
    @BindView(R.id.layRedeemedPoints)
    RelativeLayout layRedeemedPoints;

    @BindView(R.id.tvEarnedPoints)
    TextView tvEarnedPoints;
    @BindView(R.id.tvRedeemedPoints)
    TextView tvRedeemedPoints;

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;

    /**
     * Read from the KEY_PAN_GUID argument in onCreateView and handed to the presenter on each
     * resume.
     */
    private String panGuid;

    public static RewardsFragment newInstance(Bundle bundle) {
        RewardsFragment fragment = new RewardsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onCreateView uses the presenter.
        getComponent(VdcaComponent.class).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_rewards, null);
        ButterKnife.bind(this, root);

        // The view is registered before any resume, so the presenter's callbacks have a target.
        presenter.setView(this);

        tvCardTitle.setText(getArguments().getString("KEY_CARD_DISPLAYNAME"));

        panGuid = getArguments().getString("KEY_PAN_GUID");

        return root;
    }

    @Override
    public void showLoadingScreen() {
        // The redeem button is hidden here, but hideLoadingScreen does not restore it;
        // showRedeemButton or hideRedeemButton decides it afterwards.
        btPrimaryAction.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        pbLoader.setVisibility(View.VISIBLE);
        tvCardTitle.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingScreen() {
        pbLoader.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        tvCardTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPanGuid() {
        return panGuid;
    }

    @Override
    public void setAvailablePoints() {
        // Reads the model the presenter just stored, so this must only follow a successful
        // mapping.
        tvAvailablePointsVal.setText(presenter.getViewModel().getAvailablePoints());
    }

    @Override
    public void showErrorViews(String message) {

        // Error occurred. Finish the activity
        if (getActivity() != null) {
            // The null check covers a fragment that is no longer attached. The message is still
            // queued through MessageDisplayUtil either way.
            getActivity().finish();
        }

        // Show error in MessageDisplayUtil.
        MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(
                message,
                MessageDisplayUtil.MessageType.CRITICAL,
                true));
    }

    @Override
    public void hideRedeemButton() {
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.REDEEM_YOUR_POINTS_BUTTON, Boolean.toString(false));
        btPrimaryAction.setVisibility(View.GONE);
    }

    @Override
    public void showRedeemButton() {
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.REDEEM_YOUR_POINTS_BUTTON, Boolean.toString(true));
        btPrimaryAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideExpirationDate() {
        layExpiration.setVisibility(View.GONE);
        // Clears the text so that a value from an earlier load cannot linger when the row is shown
        // again.
        tvExpirationDate.setText("");
    }

    @Override
    public void showExpirationDate() {
        layExpiration.setVisibility(View.VISIBLE);
        // The layout is made visible first, then filled with the expiry date from the current
        // model.
        tvExpirationDate.setText(presenter.getViewModel().getPointsExpiryDate());
    }

    @Override
    public void hideDetailsSection() {
        layPointsDetails.setVisibility(View.GONE);

        // Center the container when no point details are shown.
        container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

    }

    @Override
    public void showDetailsSection() {
        layPointsDetails.setVisibility(View.VISIBLE);

        // Align the container to the top when point details are shown.
        container.setGravity(Gravity.TOP);
    }

    @Override
    public void showPointsEarned() {
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.EARNED_POINTS, Boolean.toString(true));
        layEarnedPoints.setVisibility(View.VISIBLE);
        // Like the other "show" methods, this fills the row from the current model after pushing
        // the tracking dimension.
        tvEarnedPoints.setText(presenter.getViewModel().getPointsEarnedYearToDate());
    }

    @Override
    public void hidePointsEarned() {
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.EARNED_POINTS, Boolean.toString(false));
        layEarnedPoints.setVisibility(View.GONE);
    }

    @Override
    public void hideRedeemPoints() {
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.REDEEMED_POINTS, Boolean.toString(false));
        layRedeemedPoints.setVisibility(View.GONE);
    }

    @Override
    public void showRedeemPoints() {
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.REDEEMED_POINTS, Boolean.toString(true));
        layRedeemedPoints.setVisibility(View.VISIBLE);
        tvRedeemedPoints.setText(presenter.getViewModel().getPointsRedeemedYearToDate());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the rewards website, so the balances are
        // reloaded each time.
        presenter.resume();
    }

    @OnClick(R.id.btPrimaryAction)
    public void btPrimaryActionClick() {
        // ga tracking event
        TagManagerHelper.pushButtonTapEvent(GTM.Button.REDEEM_YOUR_POINTS, true, getScreenName());
        AnalyticsEventsManager.sendButtonClickEvent(R.string.redeem_your_points, getScreenName());
        // The tap is tracked in both analytics systems before navigating. navigateToUrl also sets
        // the presenter's refresh flag.
        presenter.navigateToUrl();
    }

}
