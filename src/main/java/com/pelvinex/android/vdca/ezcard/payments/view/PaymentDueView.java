/*
 * Declares what a payment-due screen must offer: show and hide calls for the total, past-due,
 * minimum-payment, last-payment, details and button sections, loading and error states, and
 * getters for the locale and PAN GUID.
 */
package com.pelvinex.android.vdca.ezcard.payments.view;

import com.pelvinex.android.vdca.base.IView;

import java.util.Locale;

public interface PaymentDueView extends IView {

    Locale getAppLocale();

    void hideLastPaymentRow();

    void showLastPaymentRow(String value);

    void hidePastDue();

    void hidePaymentsButton();

    void showTotalAmountDue(String value);

    void hideMinPaymentRow();

    void hidePaymentDetails();

    void hideLoadingScreen();

    void showLastPaymentDate();

    void showPastDue(String value);

    void hideLastPaymentDate();

    void showMinPaymentRow(String value);

    /**
     * The text to display in the error state is passed in by the caller.
     */
    void showErrorViews(String establishingConnection);

    String getPanGuid();

    void showPaymentsButton();

    void showOnlyTotalDue(String value);

    void showLoadingScreen();

    void showMinPaymentDate();

    void hideMinPaymentDate();

    void showPaymentDetails();
}
