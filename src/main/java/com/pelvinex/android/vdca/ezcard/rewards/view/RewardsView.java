/*
 * The contract that RewardsPresenter drives: loading and error states, the PAN GUID lookup, and
 * paired show and hide calls for each optional rewards element.
 */
package com.pelvinex.android.vdca.ezcard.rewards.view;

import com.pelvinex.android.vdca.base.IView;

public interface RewardsView extends IView {

    void showLoadingScreen();
    void hideLoadingScreen();

    void showErrorViews(String errorMessage);

    String getPanGuid();
    void setAvailablePoints();

    void hideRedeemButton();
    void showRedeemButton();

    void hideExpirationDate();
    void showExpirationDate();

    void hideDetailsSection();
    void showDetailsSection();

    void showPointsEarned();
    void hidePointsEarned();

    void hideRedeemPoints();
    void showRedeemPoints();

}
