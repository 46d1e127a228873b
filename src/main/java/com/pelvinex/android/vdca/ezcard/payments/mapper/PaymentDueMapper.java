/*
 * Copies each field of a payment-due response into a new view model and derives one flag,
 * showTotalDueOnly, which the presenter uses to choose between a short total-due layout and the
 * detailed breakdown.
 */
package com.pelvinex.android.vdca.ezcard.payments.mapper;

import com.pelvinex.android.common.rest.model.ezcard.payments.PaymentDueInfo;
import com.pelvinex.android.vdca.digitalissuance.base.StringUtils;
import com.pelvinex.android.vdca.ezcard.payments.viewmodel.PaymentDueViewModel;

public class PaymentDueMapper {

    public PaymentDueViewModel toPaymentsViewModel(PaymentDueInfo paymentsInfo) {
        PaymentDueViewModel paymentsViewModel = new PaymentDueViewModel();
        paymentsViewModel.setAvailableCredit(paymentsInfo.getAvailableCredit());
        paymentsViewModel.setCreditLimit(paymentsInfo.getCreditLimit());
        paymentsViewModel.setLastPaymentAmount(paymentsInfo.getLastPaymentAmount());
        paymentsViewModel.setLastPaymentPosted(paymentsInfo.getLastPaymentPosted());
        paymentsViewModel.setMinimumPaymentAmount(paymentsInfo.getMinimumPaymentAmount());
        paymentsViewModel.setPaymentDueDate(paymentsInfo.getPaymentDueDate());
        paymentsViewModel.setStatementBalance(paymentsInfo.getStatementBalance());
        paymentsViewModel.setTotalAmountDueNow(paymentsInfo.getTotalAmountDueNow());
        paymentsViewModel.setTotalPastDueAmount(paymentsInfo.getTotalPastDueAmount());
        // The flag is true only when StringUtils.isEmpty holds for all three of past-due, minimum
        // and last-payment amounts. For example, a response that has only a last payment amount
        // gives false, so the presenter shows the detail rows.
        boolean showTotalDueOnly = StringUtils.isEmpty(paymentsInfo.getTotalPastDueAmount()) &&
                StringUtils.isEmpty(paymentsInfo.getMinimumPaymentAmount()) &&
                StringUtils.isEmpty(paymentsInfo.getLastPaymentAmount());
        paymentsViewModel.setShowTotalDueOnly(showTotalDueOnly);
        return paymentsViewModel;
    }

}
