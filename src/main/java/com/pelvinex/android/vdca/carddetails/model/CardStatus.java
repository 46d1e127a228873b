package com.pelvinex.android.vdca.carddetails.model;

/**
 * {@link CardStatus} can be used to ascertain whether a card is eligible for enrolment.
 */
public enum CardStatus {
    /**
     * ERROR is a third outcome, kept separate from NOT_ELIGIBLE.
     */
    ELIGIBLE, NOT_ELIGIBLE, ERROR
}
