/*
 * Plain mutable holder for six text values used on the enrollment options screen: labels and
 * content descriptions for the card and activation-code paths, with no logic beyond getters and
 * setters.
 */
package com.pelvinex.android.vdca.digitalissuance.enrolloptions.viewmodel;

public class EnrollmentOptionsViewModel {

  private String enrollByCard;
  private String enrollByActivationCode;
  private String enterCardDetails;
  /**
   * The card and code content descriptions are stored apart from their visible label fields, so
   * each pair must be set separately.
   */
  private String cardContentDescription;
  private String codeContentDescription;
  private String enterActivationCode;

  /**
   * Leaves all six fields null, so each getter returns null until its setter has been called;
   * callers must fill every value they later read.
   */
  public EnrollmentOptionsViewModel() {

  }

  public String getCodeContentDescription() {
    return codeContentDescription;
  }

  public void setCodeContentDescription(String codeContentDescription) {
    this.codeContentDescription = codeContentDescription;
  }

  public String getCardContentDescription() {
    return cardContentDescription;
  }

  public void setCardContentDescription(String cardContentDescription) {
    this.cardContentDescription = cardContentDescription;
  }

  public String getEnrollByCard() {
    return enrollByCard;
  }

  public void setEnrollByCard(String enrollByCard) {
    this.enrollByCard = enrollByCard;
  }

  public String getEnrollByActivationCode() {
    return enrollByActivationCode;
  }

  public void setEnrollByActivationCode(String enrollByActivationCode) {
    this.enrollByActivationCode = enrollByActivationCode;
  }

  public String getEnterCardDetails() {
    return enterCardDetails;
  }

  public void setEnterCardDetails(String enterCardDetails) {
    this.enterCardDetails = enterCardDetails;
  }

  public String getEnterActivationCode() {
    return enterActivationCode;
  }

  public void setEnterActivationCode(String enterActivationCode) {
    this.enterActivationCode = enterActivationCode;
  }
}
