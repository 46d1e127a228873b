/*
 * Loads the rewards balance for one card and decides which parts of the rewards screen the view
 * shows. resume puts the view into its loading state and asks the interactor for balances, with
 * the presenter itself as the callback. onSuccess maps the response into a RewardsViewModel that
 * is kept here, and the view reads it back through getViewModel as it fills each section. A null
 * response, empty available points and onError all end in showErrorViews. setView must run before
 * resume, and navigateToUrl and getRewardsUrl read the stored model, so they need a prior
 * successful load.
 */
package com.pelvinex.android.vdca.ezcard.rewards.presenter;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.rest.model.ezcard.rewards.RewardsInfo;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.digitalissuance.base.StringUtils;
import com.pelvinex.android.vdca.ezcard.rewards.interactor.RewardsInteractor;
import com.pelvinex.android.vdca.ezcard.rewards.mapper.RewardsMapper;
import com.pelvinex.android.vdca.ezcard.rewards.view.RewardsView;
import com.pelvinex.android.vdca.ezcard.rewards.viewmodel.RewardsViewModel;
import com.pelvinex.android.vmcp.R;

import javax.inject.Inject;

public class RewardsPresenter implements RewardsInteractor.RewardsInteractorCallback {

    private final ResourceProvider mResourceProvider;
    private final Navigator navigator;
    private RewardsView view;
    private RewardsInteractor interactor;
    private RewardsMapper mapper;

    /**
     * Null until a non-null response is mapped, and replaced on each later success. The fragment's
     * setters take their text from here.
     */
    private RewardsViewModel rewardsViewModel;

    /**
     * True only from navigateToUrl until the next successful load, so the resume that follows it
     * hands the interactor true. onError leaves it set.
     */
    private boolean shouldRefresh = false;

    @Inject
    public RewardsPresenter(ResourceProvider resourceProvider,
                            Navigator navigator,
                            RewardsMapper mapper,
                            RewardsInteractor interactor) {
        this.mResourceProvider = resourceProvider;
        this.navigator = navigator;
        this.mapper = mapper;
        this.interactor = interactor;
    }


    public void setView(RewardsView view) {
        this.view = view;
    }

    public RewardsViewModel getViewModel() {
        return rewardsViewModel;
    }

    public void resume() {
        view.showLoadingScreen();
        interactor.getBalances(view.getPanGuid(), shouldRefresh, this);
    }

    @Override
    public void onSuccess(RewardsInfo rewardsInfo) {
        // Success is logged before the payload is checked, so a null or empty response counts as
        // an API success but still closes the screen.
        view.logAPISuccess(GTM.API.REWARDS);
        String errorMessage = mResourceProvider.getString(R.string.ez_rewards_error);
        shouldRefresh = false;

        if (rewardsInfo == null) {
            view.showErrorViews(errorMessage);
        } else {

            rewardsViewModel = mapper.toViewModel(rewardsInfo);

            // Available points gate the whole screen: if they are empty, the loading state is
            // never hidden and the error path is taken.
            if (StringUtils.isEmpty(rewardsViewModel.getAvailablePoints())) {
                view.showErrorViews(errorMessage);
            } else {

                view.hideLoadingScreen();

                // Available points always shown
                view.setAvailablePoints();

                // Redeem your points
                if (StringUtils.isEmpty(getRewardsUrl())) {
                    view.hideRedeemButton();
                } else {
                    view.showRedeemButton();
                }

                // Expiration
                if (StringUtils.isEmpty(rewardsViewModel.getPointsExpiryDate())) {
                    view.hideExpirationDate();
                } else {
                    view.showExpirationDate();
                }

                // Details
                if (StringUtils.isEmpty(rewardsViewModel.getPointsEarnedYearToDate()) && StringUtils.isEmpty(rewardsViewModel.getPointsRedeemedYearToDate())) {
                    view.hideDetailsSection();
                } else {
                    view.showDetailsSection();
                }

                // Points earned
                if (StringUtils.isEmpty(rewardsViewModel.getPointsEarnedYearToDate())) {
                    view.hidePointsEarned();
                } else {
                    view.showPointsEarned();
                }

                // Points redeemed
                if (StringUtils.isEmpty(rewardsViewModel.getPointsRedeemedYearToDate())) {
                    view.hideRedeemPoints();
                } else {
                    view.showRedeemPoints();
                }
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        view.logAPIFailure(GTM.API.REWARDS, errorCode, errorMessage);
        // The server message is only logged. The user sees the generic technical error text
        // instead.
        view.showErrorViews(mResourceProvider.getString(R.string.technical_error_message));
    }

    public void navigateToUrl() {
        // Set before leaving the screen, so the next resume requests balances with the refresh
        // flag on.
        shouldRefresh = true;
        navigator.navigateToUrl(getRewardsUrl());
    }

    public String getRewardsUrl() {
        // Prefers the model's loyalty website URL and uses the rewards_url resource when that is
        // empty.
        return StringUtils.isEmpty(rewardsViewModel.getLoyaltyWebsiteUrl()) ? mResourceProvider.getString(R.string.rewards_url) : rewardsViewModel.getLoyaltyWebsiteUrl();
    }
}
