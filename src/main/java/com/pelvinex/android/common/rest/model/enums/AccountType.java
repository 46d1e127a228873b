/*
 * Account kinds, each tied to a one-character code that getValue returns.
 */
package com.pelvinex.android.common.rest.model.enums;

public enum AccountType {
   
	ACH('A'),
	CREDIT_CARD('C'),
	DEBIT_CARD('D'),
	PREPAID_CARD('P');
    
    private char value;

    private AccountType(char value) {
        this.value = value;
    }

    public final char getValue() {
        return value;
    }
}
