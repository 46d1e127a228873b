/*
 * Gson reads the server's "questionsList" array into questionTypes, which the interactor then
 * copies into the session store.
 */
package com.pelvinex.android.vdca.digitalissuance.activation.entity;

import com.google.gson.annotations.SerializedName;
import com.pelvinex.android.vdca.digitalissuance.verification.entity.QuestionType;

import java.io.Serializable;

public class ActivationCodeResponse implements Serializable {
    @SerializedName("questionsList")
    public QuestionType[] questionTypes;
}
