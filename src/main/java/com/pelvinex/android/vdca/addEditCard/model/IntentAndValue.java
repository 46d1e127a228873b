package com.pelvinex.android.vdca.addEditCard.model;

/**
 * Class to set and get targetEnum which defined target to perform within View, and value associated with the target
 */

public class IntentAndValue {

    //target the view should act on

    private TargetEnum targetEnum;

    //data associated with target
    private Object value;

    /**
     * The no-arg form leaves both target and value null until the setters are called.
     */
    public IntentAndValue() {
    }

    public IntentAndValue(TargetEnum targetEnum, Object value) {
        this.targetEnum = targetEnum;
        this.value = value;
    }

    public void setTargetEnum(TargetEnum targetEnum) {
        this.targetEnum = targetEnum;
    }

    /**
     * Returns the stored value, so a caller can set it and pass it on in one expression.
     */
    public Object setValue(Object value) {
        this.value = value;
        return value;
    }

    public TargetEnum getTargetEnum() {
        return targetEnum;
    }

    public Object getValue() {
        return value;
    }
}
