/*
 * Serializable, Gson-mapped wrapper for one string read from the JSON key questionType, readable
 * directly or through its getter.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionType implements Serializable {

    @SerializedName("questionType")
    public String questionType;

    public String getQuestionType() {
        return questionType;
    }
}
