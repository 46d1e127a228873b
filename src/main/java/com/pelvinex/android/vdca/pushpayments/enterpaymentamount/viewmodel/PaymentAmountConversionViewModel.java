/*
 * Builds the payment amount as the user types it, in cash-register style: each new digit shifts
 * the existing ones one place left into the minor units. It publishes the formatted amount, an
 * error cue and the next destination as LiveData. setInitialAmount must run before keypad input,
 * because stringEntered and inputDelete do nothing while amountText is empty. continueClicked
 * stores a positive amount in the repository and picks the next screen from the primary ID state.
 */
package com.pelvinex.android.vdca.pushpayments.enterpaymentamount.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.pelvinex.android.common.utils.livedata.QueueableMutableLiveData;
import com.pelvinex.android.vdca.pushpayments.BasePaymentViewModel;
import com.pelvinex.android.vdca.pushpayments.PushPaymentsRepository;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model.Destination;

import javax.inject.Inject;

public class PaymentAmountConversionViewModel extends BasePaymentViewModel {

    public String amountText;
    public double amountValue;
    public String initialAmountText;
    /**
     * Ten raised to the currency's minor digits; for example, "2" gives 100, so one entered digit
     * is worth 0.01.
     */
    private double divider;
    private MutableLiveData<String> paymentAmountLiveData = new MutableLiveData<>();
    private MutableLiveData<Destination> destinationMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<Void> transactionAmountAnimationLiveData = new MutableLiveData<>();
    private QueueableMutableLiveData<String> recipientLiveData = new QueueableMutableLiveData<>();

    @Inject
    public PaymentAmountConversionViewModel(PushPaymentsRepository repository) {
        super(repository);
        // parseInt throws NumberFormatException if the repository's minor digits are not an
        // integer string.
        divider = Math.pow(10, Integer.parseInt(repository.getMinorDigits()));
    }

    public void initView() {
        recipientLiveData.setValue(getRecipientName());
        populateRecipientImage();
    }

    public void setInitialAmount() {
        amountValue = 0 / divider;
        // amountText is the working value that is parsed back on each key, while the view gets the
        // other formatting variant; initialAmountText lets inputDelete tell whether anything has
        // been typed.
        amountText = formatTransactionAmountWithCurrency(amountValue, false);
        initialAmountText = amountText;
        paymentAmountLiveData.setValue(formatTransactionAmountWithCurrency(amountValue, true));
    }

    public void stringEntered(String s) {
        if (!TextUtils.isEmpty(amountText)) {
            // At 12 or more characters without separators, further keys only send the error cue.
            if (getAmountWithoutSeparator(amountText).length() < 12) {
                // The value is re-parsed from the formatted text, so each step starts from what is
                // shown on screen.
                amountValue = getAmountInDouble(amountText);
                // Trace with divider 100 and amount 1.25: "00" gives 125.00, "0" gives 12.50, and
                // "3" gives 12.5 + 0.03 = 12.53.
                if (s.equals("00")) {
                    amountValue *= 100;
                } else if (s.charAt(0) == '0') {
                    amountValue *= 10;
                } else {
                    // Integer divided by double is floating-point division, so 3 / 100.0 is 0.03,
                    // not 0. Any key other than "00" or a leading zero must parse as an integer.
                    amountValue = amountValue * 10 + Integer.parseInt(s) / divider;
                }
                amountText = formatTransactionAmountWithCurrency(amountValue, false);
                paymentAmountLiveData.setValue(formatTransactionAmountWithCurrency(amountValue, true));
            }else{
                // A null Void value is only a signal to the observer.
                transactionAmountAnimationLiveData.setValue(null);
            }
        }
    }

    public void inputDelete() {
        // Delete is ignored when the amount is still the initial zero text.
        if (!TextUtils.isEmpty(amountText) && !amountText.equals(initialAmountText)) {
            amountValue = getAmountInDouble(amountText);
            // Dividing shifts the digits right: 12.53 becomes 1.253 before it is formatted.
            amountValue = amountValue / 10;
            // A value that is not positive goes back to the initial zero state through
            // setInitialAmount.
            if(amountValue > 0){
                amountText = formatTransactionAmountWithCurrency(amountValue, false);
                paymentAmountLiveData.setValue(formatTransactionAmountWithCurrency(amountValue, true));
            }else{
                setInitialAmount();
            }
        }
    }

    /**
     * The streams are exposed as read-only LiveData, so observers cannot post values.
     */
    public LiveData<String> observeForAmountValue() {
        return this.paymentAmountLiveData;
    }

    public LiveData<Destination> observeForDestination() {
        return this.destinationMutableLiveData;
    }

    public LiveData<Void> observeForErrorOnAmountField() {
        return this.transactionAmountAnimationLiveData;
    }

    public LiveData<String> observeForInitialView() {
        return this.recipientLiveData;
    }

    public void continueClicked() {
        // The value is re-read from amountText, so continuing uses the amount that was last
        // formatted.
        amountValue = getAmountInDouble(amountText);
        if(amountValue > 0){
            repository.updateTransactionAmount(formatTransactionAmountWithCurrency(amountValue, false));
            // REVIEW_AMOUNT is chosen only when both the primary ID and its hint are null;
            // otherwise ADDITIONAL_INFO.
            if(repository.getPrimaryID() == null && repository.getPrimaryIDHint() == null){
                destinationMutableLiveData.setValue(Destination.REVIEW_AMOUNT);
            }else{
                destinationMutableLiveData.setValue(Destination.ADDITIONAL_INFO);
            }
        }else {
            // A zero amount does not navigate; it sends the same error cue as the length limit.
            transactionAmountAnimationLiveData.setValue(null);
        }

    }
}
