/*
 * Base RecyclerView holder for one verification question. Subclasses validate their inputs, set up
 * the keyboard Done action, and report Done and touches to the shared listener, which each
 * subclass checks for null before using.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    OnQuestionEditTextListener listener;
    View errorHolderView;

    BaseViewHolder(View view, OnQuestionEditTextListener listener) {
        super(view);
        this.listener = listener;
    }

    public View getViewWithError() {
        return errorHolderView;
    }

    abstract boolean validateInput();

    abstract void setUpEditorAction();
}
