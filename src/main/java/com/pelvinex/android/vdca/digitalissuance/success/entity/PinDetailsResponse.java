/*
 * Carries a card's PIN settings: whether PIN management is supported, whether a PIN already
 * exists, and the allowed PIN length range. It is Serializable so PinActivity can pass it through
 * an Intent extra.
 */
package com.pelvinex.android.vdca.digitalissuance.success.entity;

import java.io.Serializable;

public class PinDetailsResponse implements Serializable{
    
    private boolean pinManagementSupported;
    private boolean pinExistsOnCard;

    private int minLength;
    private int maxLength;

    public boolean isPinManagementSupported() {
        return pinManagementSupported;
    }

    public boolean isPinExistsOnCard() {
        return pinExistsOnCard;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
