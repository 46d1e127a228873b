package com.pelvinex.android.vdca.digitalissuance.pin.viewmodel;

/**
 * Holds what the user typed in the three PIN fields and the PIN length limits from the card's PIN
 * settings.
 */
public class PinViewModel {

    private String oldPin;
    private String newPin;
    private String confirmPin;
    private int min;
    private int max;

    public String getOldPin() {
        return oldPin;
    }

    public void setOldPin(String oldPin) {
        this.oldPin = oldPin;
    }

    public String getNewPin() {
        return newPin;
    }

    public void setNewPin(String newPin) {
        this.newPin = newPin;
    }

    public String getConfirmPin() {
        return confirmPin;
    }

    public void setConfirmPin(String confirmPin) {
        this.confirmPin = confirmPin;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
