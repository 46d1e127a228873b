/*
 * Converts a RewardsInfo into a RewardsViewModel. Three point counts are reformatted with grouping
 * for the app's default locale, and every other field is copied across unchanged.
 */
package com.pelvinex.android.vdca.ezcard.rewards.mapper;

import com.pelvinex.android.common.rest.model.ezcard.rewards.RewardsInfo;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.vdca.digitalissuance.base.StringUtils;
import com.pelvinex.android.vdca.ezcard.rewards.viewmodel.RewardsViewModel;

import java.text.NumberFormat;

import javax.inject.Inject;

/**
 * Maps API Rewards Info to ViewModel
 */
public class RewardsMapper {

    /**
     * The locale is read once, when the mapper is built, so a later locale change does not affect
     * an existing mapper.
     */
    private NumberFormat numberFormat = NumberFormat.getNumberInstance(LocaleUtils.getAppDefaultLocale());

    @Inject
    public RewardsMapper() {}

    /**
     * rewardsInfo must not be null, since it is dereferenced at once.
     */
    public RewardsViewModel toViewModel(RewardsInfo rewardsInfo) {
        RewardsViewModel rewardsViewModel = new RewardsViewModel();
        rewardsViewModel.setRewardsLevel(rewardsInfo.getRewardsLevel());
        String availablePoints = rewardsInfo.getAvailablePoints();
        // An empty value maps to "". Otherwise the text is parsed as a long and grouped, so
        // "1234567" becomes "1,234,567" in a comma-grouping locale. Decimal or non-numeric text
        // throws NumberFormatException.
        rewardsViewModel.setAvailablePoints(StringUtils.isEmpty(availablePoints) ? "" : numberFormat.format(Long.parseLong(availablePoints)));
        String pointsYearToDate = rewardsInfo.getPointsEarnedYearToDate();
        // Same empty check and grouping as for the available points.
        rewardsViewModel.setPointsEarnedYearToDate(StringUtils.isEmpty(pointsYearToDate) ? "" : numberFormat.format(Long.parseLong(pointsYearToDate)));
        String pointsRedeemedToDate = rewardsInfo.getPointsRedeemedYearToDate();
        rewardsViewModel.setPointsRedeemedYearToDate(StringUtils.isEmpty(pointsRedeemedToDate) ? "" : numberFormat.format(Long.parseLong(pointsRedeemedToDate)));
        // From here on the fields are copied as received, with no formatting.
        rewardsViewModel.setPointsExpiryDate(rewardsInfo.getPointsExpiryDate());
        rewardsViewModel.setLoyaltyProgramName(rewardsInfo.getLoyaltyProgramName());
        rewardsViewModel.setLoyaltyWebsiteUrl(rewardsInfo.getLoyaltyWebsiteUrl());
        rewardsViewModel.setPointsEarned(rewardsInfo.getPointsEarned());
        rewardsViewModel.setPointsEarnedPriorPeriod(rewardsInfo.getPointsEarnedPriorPeriod());
        rewardsViewModel.setPointsEarnedEndDate(rewardsInfo.getPointsEarnedEndDate());
        rewardsViewModel.setPointsEarnedStartDate(rewardsInfo.getPointsEarnedStartDate());
        rewardsViewModel.setPointsExpiring(rewardsInfo.getPointsExpiring());
        rewardsViewModel.setPointsRedeemed(rewardsInfo.getPointsRedeemed());
        rewardsViewModel.setPointsRedeemedEndDate(rewardsInfo.getPointsRedeemedEndDate());
        rewardsViewModel.setPointsRedeemedPriorPeriod(rewardsInfo.getPointsRedeemedPriorPeriod());
        rewardsViewModel.setPointsRedeemedStartDate(rewardsInfo.getPointsRedeemedStartDate());
        return rewardsViewModel;
    }
}
