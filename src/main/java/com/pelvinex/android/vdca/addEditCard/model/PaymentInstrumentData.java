package com.pelvinex.android.vdca.addEditCard.model;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;

/**
 * A model class which holds data related to payment instrument data to be used by UI chapter.
 */
public class PaymentInstrumentData {


    /**
     * Every field starts null. Nothing here validates or defaults them.
     */
    private PaymentInstrument paymentInstrument;

    private String provisionID;

    /**
     * The list is kept by reference: the getter returns the same list, so changes made through it
     * show up here.
     */
    private ArrayList<StepUpRequest> stepUpOptions;

    /**
     * Get the payment instrument.
     *
     * @return payment instrument.
     */
    public PaymentInstrument getPaymentInstrument() {
        return paymentInstrument;
    }

    /**
     * Set the payment instrument.
     *
     * @param paymentInstrument represents payment instrument.
     */
    public void setPaymentInstrument(PaymentInstrument paymentInstrument) {
        this.paymentInstrument = paymentInstrument;
    }

    /**
     * Get provisionID.
     *
     * @return provisionID.
     */
    public String getProvisionID() {
        return provisionID;
    }

    /**
     * Set provisionID.
     *
     * @param provisionID represents provisionID value.
     */
    public void setProvisionID(String provisionID) {
        this.provisionID = provisionID;
    }

    /**
     * Get step-up options
     *
     * @return stepUpOptions model class.
     */
    public ArrayList<StepUpRequest> getStepUpOptions() {
        return stepUpOptions;
    }

    /**
     * Set step-up options
     *
     * @param stepUpParams represents step-up options.
     */
    public void setStepUpOptions(ArrayList<StepUpRequest> stepUpParams) {
        // No copy is made, so later changes to the caller's list also reach this object.
        this.stepUpOptions = stepUpParams;
    }

}
