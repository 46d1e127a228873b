/*
 * Card statuses, each paired with a string code. fromValue matches a code without regard to case,
 * so "ok" gives CARD_DEBIT_ACTIVE. It returns OTHER for null or for any unmatched code, so it
 * never returns null.
 */
package com.pelvinex.android.common.rest.model.enums;

/**
 * Enum class for Enumerating various values for field cardStatusType
 *
 */
public enum CardStatusType {
    
    CARD_RESUME("0"),
    CARD_ISSUED("2"),
    CARD_SUSPEND("3"),
    CARD_ISSUER_SUSPENDED("4"),
    CARD_EXPIRED("7"),
    CARD_DEBIT_ACTIVE("OK"),
    OTHER("-1");

    private final String value;

    private CardStatusType(String value){
        this.value = value;
    }

    public final String value(){
        return value;
    }

    public static CardStatusType fromValue(String value)  {
        for(CardStatusType cardStatusType : CardStatusType.values())  {
            if(cardStatusType.value.equalsIgnoreCase(value)) return cardStatusType;
        }
        return OTHER;
    }
}
