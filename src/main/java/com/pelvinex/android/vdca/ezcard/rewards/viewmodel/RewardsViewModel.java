/*
 * Holds the display values of a rewards summary as plain strings: a level, earned and redeemed
 * point totals for the current period, the prior period and the year to date, each period's start
 * and end dates, points about to expire with their expiry date, the available balance, and the
 * loyalty program's name and web address. Values are stored exactly as given, with no parsing,
 * formatting or validation, so a null or empty string passes straight through to whoever reads it.
 * Each field has its own setter, and no setter reads or changes another field.
 */
package com.pelvinex.android.vdca.ezcard.rewards.viewmodel;

public class RewardsViewModel {

    private String rewardsLevel;
    /**
     * Earned points are held in several forms: the current period total, the prior period total,
     * the period bounded by the start and end dates below, and a year-to-date total.
     */
    private String pointsEarned;
    private String pointsEarnedPriorPeriod;
    /**
     * Dates are kept as text, so nothing here checks their format or that the start comes before
     * the end.
     */
    private String pointsEarnedEndDate;
    private String pointsEarnedStartDate;
    private String pointsEarnedYearToDate;
    /**
     * Pairs with pointsExpiryDate, but the two are set separately, so nothing keeps them
     * consistent with each other.
     */
    private String pointsExpiring;
    private String pointsExpiryDate;
    /**
     * The redeemed group mirrors the earned group field for field, with its own totals and dates.
     */
    private String pointsRedeemed;
    private String pointsRedeemedEndDate;
    private String pointsRedeemedPriorPeriod;
    private String pointsRedeemedStartDate;
    private String pointsRedeemedYearToDate;
    /**
     * Kept as text like every other count here, so any arithmetic or comparison needs parsing by
     * the reader.
     */
    private String availablePoints;
    private String loyaltyWebsiteUrl;
    private String loyaltyProgramName;

    public String getPointsEarnedYearToDate() {
        return pointsEarnedYearToDate;
    }

    public void setPointsEarnedYearToDate(String pointsEarnedYearToDate) {
        this.pointsEarnedYearToDate = pointsEarnedYearToDate;
    }



    public void setRewardsLevel(String rewardsLevel) {
        this.rewardsLevel = rewardsLevel;
    }

    public String getAvailablePoints() {
        return availablePoints;
    }

    public void setAvailablePoints(String availablePoints) {
        this.availablePoints = availablePoints;
    }

    public String getPointsRedeemedYearToDate() {
        return pointsRedeemedYearToDate;
    }

    public void setPointsRedeemedYearToDate(String pointsRedeemedYearToDate) {
        this.pointsRedeemedYearToDate = pointsRedeemedYearToDate;
    }

    public String getPointsExpiryDate() {
        return pointsExpiryDate;
    }

    public void setPointsExpiryDate(String pointsExpiryDate) {
        this.pointsExpiryDate = pointsExpiryDate;
    }

    public void setLoyaltyProgramName(String loyaltyProgramName) {
        this.loyaltyProgramName = loyaltyProgramName;
    }

    public String getLoyaltyWebsiteUrl() {
        return loyaltyWebsiteUrl;
    }

    public void setLoyaltyWebsiteUrl(String loyaltyWebsiteUrl) {
        this.loyaltyWebsiteUrl = loyaltyWebsiteUrl;
    }

    public void setPointsEarned(String pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    public void setPointsEarnedPriorPeriod(String pointsEarnedPriorPeriod) {
        this.pointsEarnedPriorPeriod = pointsEarnedPriorPeriod;
    }

    public void setPointsEarnedEndDate(String pointsEarnedEndDate) {
        this.pointsEarnedEndDate = pointsEarnedEndDate;
    }

    public void setPointsEarnedStartDate(String pointsEarnedStartDate) {
        this.pointsEarnedStartDate = pointsEarnedStartDate;
    }

    public void setPointsExpiring(String pointsExpiring) {
        this.pointsExpiring = pointsExpiring;
    }

    public void setPointsRedeemed(String pointsRedeemed) {
        this.pointsRedeemed = pointsRedeemed;
    }

    public void setPointsRedeemedEndDate(String pointsRedeemedEndDate) {
        this.pointsRedeemedEndDate = pointsRedeemedEndDate;
    }

    public void setPointsRedeemedPriorPeriod(String pointsRedeemedPriorPeriod) {
        this.pointsRedeemedPriorPeriod = pointsRedeemedPriorPeriod;
    }

    public void setPointsRedeemedStartDate(String pointsRedeemedStartDate) {
        this.pointsRedeemedStartDate = pointsRedeemedStartDate;
    }
}
