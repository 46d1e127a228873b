/*
 * Holds a card's rewards summary as strings mapped from JSON by Gson's SerializedName on private
 * fields. These cover the rewards level, the loyalty program name and website, available and
 * expiring points, year-to-date earned and redeemed totals, and separate earned and redeemed
 * figures, each with a prior-period value and a start and end date. Field declarations are
 * scattered between accessor pairs, but Gson binds by field, so where a field sits does not
 * matter. Each field has one getter and one setter that copy the reference without checks. Counts
 * and dates are not parsed, and any key absent from the payload stays null.
 */
package com.pelvinex.android.common.rest.model.ezcard.rewards;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardsInfo implements Serializable {

    /**
     * Private like every field here, so outside code reaches the values only through the accessor
     * pairs, while Gson fills them reflectively.
     */
    @SerializedName("rewardsLevel")
    private String rewardsLevel;

    @SerializedName("loyaltyProgramName")
    private String loyaltyProgramName;

    /**
     * Returns the availablePoints field declared further down; inside a method body a field can be
     * used before its textual declaration.
     */
    public String getAvailablePoints() {
        return availablePoints;
    }

    public void setAvailablePoints(String aAvailablePoints) {
        this.availablePoints = aAvailablePoints;
    }

    /**
     * The year-to-date totals are separate keys from pointsEarned and pointsRedeemed below, so a
     * payload may fill one set and leave the other null.
     */
    public String getPointsEarnedYearToDate() {
        return pointsEarnedYearToDate;
    }

    public void setPointsEarnedYearToDate(String aPointsEarnedYtd) {
        this.pointsEarnedYearToDate = aPointsEarnedYtd;
    }

    public String getPointsRedeemedYearToDate() {
        return pointsRedeemedYearToDate;
    }

    public void setPointsRedeemedYearToDate(String aPointsRedeemedYtd) {
        this.pointsRedeemedYearToDate = aPointsRedeemedYtd;
    }

    public String getPointsExpiryDate() {
        return pointsExpiryDate;
    }

    public void setPointsExpiryDate(String pointsExpiryDate) {
        this.pointsExpiryDate = pointsExpiryDate;
    }

    @SerializedName("availablePoints")
    private String availablePoints;

    @SerializedName("pointsEarnedYearToDate")
    private String pointsEarnedYearToDate;

    @SerializedName("pointsRedeemedYearToDate")
    private String pointsRedeemedYearToDate;

    @SerializedName("pointsExpiryDate")
    private String pointsExpiryDate;

    public String getRewardsLevel() {
        return rewardsLevel;
    }

    public void setRewardsLevel(String aRewardsLevel) {
        this.rewardsLevel = aRewardsLevel;
    }

    public String getLoyaltyProgramName() {
        return loyaltyProgramName;
    }

    public void setLoyaltyProgramName(String aLoyaltyProgramName) {
        this.loyaltyProgramName = aLoyaltyProgramName;
    }

    public String getLoyaltyWebsiteUrl() {
        return loyaltyWebsiteUrl;
    }

    public void setLoyaltyWebsiteUrl(String aLoyaltyWebsiteUrl) {
        this.loyaltyWebsiteUrl = aLoyaltyWebsiteUrl;
    }

    public String getPointsEarned() {
        return pointsEarned;
    }

    public void setPointsEarned(String aPointsEarned) {
        this.pointsEarned = aPointsEarned;
    }

    /**
     * Earned points arrive as four keys: pointsEarned, a prior-period figure, and start and end
     * dates. The redeemed accessors below repeat that shape with the pointsRedeemed keys, and
     * nothing here ties the dates to the counts.
     */
    public String getPointsEarnedPriorPeriod() {
        return pointsEarnedPriorPeriod;
    }

    public void setPointsEarnedPriorPeriod(String aPointsEarnedPriorPeriod) {
        this.pointsEarnedPriorPeriod = aPointsEarnedPriorPeriod;
    }

    public String getPointsEarnedEndDate() {
        return pointsEarnedEndDate;
    }

    public void setPointsEarnedEndDate(String aPointsEarnedEndDate) {
        this.pointsEarnedEndDate = aPointsEarnedEndDate;
    }

    public String getPointsEarnedStartDate() {
        return pointsEarnedStartDate;
    }

    public void setPointsEarnedStartDate(String aPointsEarnedStartDate) {
        this.pointsEarnedStartDate = aPointsEarnedStartDate;
    }

    public String getPointsExpiring() {
        return pointsExpiring;
    }

    public void setPointsExpiring(String aPointsExpiring) {
        this.pointsExpiring = aPointsExpiring;
    }

    public String getPointsRedeemed() {
        return pointsRedeemed;
    }

    public void setPointsRedeemed(String aPointsRedeemed) {
        this.pointsRedeemed = aPointsRedeemed;
    }

    public String getPointsRedeemedEndDate() {
        return pointsRedeemedEndDate;
    }

    public void setPointsRedeemedEndDate(String aPointsRedeemedEndDate) {
        this.pointsRedeemedEndDate = aPointsRedeemedEndDate;
    }

    public String getPointsRedeemedPriorPeriod() {
        return pointsRedeemedPriorPeriod;
    }

    public void setPointsRedeemedPriorPeriod(String aPointsRedeemedPriorPeriod) {
        this.pointsRedeemedPriorPeriod = aPointsRedeemedPriorPeriod;
    }

    public String getPointsRedeemedStartDate() {
        return pointsRedeemedStartDate;
    }

    public void setPointsRedeemedStartDate(String aPointsRedeemedStartDate) {
        this.pointsRedeemedStartDate = aPointsRedeemedStartDate;
    }

    /**
     * Stored as plain text with no check on its form, so a malformed value reaches the caller
     * unchanged.
     */
    @SerializedName("loyaltyWebsiteUrl")
    private String loyaltyWebsiteUrl;

    @SerializedName("pointsEarned")
    private String pointsEarned;

    @SerializedName("pointsEarnedPriorPeriod")
    private String pointsEarnedPriorPeriod;

    @SerializedName("pointsEarnedEndDate")
    private String pointsEarnedEndDate;

    @SerializedName("pointsEarnedStartDate")
    private String pointsEarnedStartDate;

    @SerializedName("pointsExpiring")
    private String pointsExpiring;

    @SerializedName("pointsRedeemed")
    private String pointsRedeemed;

    @SerializedName("pointsRedeemedEndDate")
    private String pointsRedeemedEndDate;

    @SerializedName("pointsRedeemedPriorPeriod")
    private String pointsRedeemedPriorPeriod;

    @SerializedName("pointsRedeemedStartDate")
    private String pointsRedeemedStartDate;
}
