/*
 * Holds the list of question categories used for identity verification as a plain mutable
 * property, with no validation, copying or null handling of the list passed in.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.viewmodel;

import com.pelvinex.android.vdca.digitalissuance.verification.entity.QuestionCategory;

import java.util.List;

public class VerifyIdentityViewModel {
  /** list of Question category **/
  private List<QuestionCategory> questionCategoriesList;

  public List<QuestionCategory> getQuestionCategoriesList() {
    return questionCategoriesList;
  }

  public void setQuestionCategoriesList(List<QuestionCategory> questionCategoriesList) {
    this.questionCategoriesList = questionCategoriesList;
  }
}
