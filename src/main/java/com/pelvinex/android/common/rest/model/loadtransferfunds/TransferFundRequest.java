/*
 * Mutable request describing a transfer of an Amount between two accounts for a card; each side is
 * given as an alias id, a type and a number. Callers fill it field by field through setters, and
 * any field left unset stays null.
 */
package com.pelvinex.android.common.rest.model.loadtransferfunds;

@SuppressWarnings("unused")
public class TransferFundRequest {

    /**
     * cardId has a setter but no getter, so once set it can be read back only through reflection,
     * for example when the object is serialized.
     */
    private String cardId;
    /**
     * The from and to triples are stored independently; nothing here checks that they are filled
     * together or that they point at different accounts.
     */
    private String fromAccountAliasId;
    private String fromAccountType;
    private String fromAccountNum;
    private String toAccountAliasId;
    private String toAccountType;
    private String toAccountNum;
    private Amount amount;

    public String getFromAccountAliasId() {
        return fromAccountAliasId;
    }

    public void setFromAccountAliasId(String fromAccountAliasId) {
        this.fromAccountAliasId = fromAccountAliasId;
    }

    public String getFromAccountType() {
        return fromAccountType;
    }

    public void setFromAccountType(String fromAccountType) {
        this.fromAccountType = fromAccountType;
    }

    public String getFromAccountNum() {
        return fromAccountNum;
    }

    public void setFromAccountNum(String fromAccountNum) {
        this.fromAccountNum = fromAccountNum;
    }

    public String getToAccountAliasId() {
        return toAccountAliasId;
    }

    public void setToAccountAliasId(String toAccountAliasId) {
        this.toAccountAliasId = toAccountAliasId;
    }

    public String getToAccountType() {
        return toAccountType;
    }

    public void setToAccountType(String toAccountType) {
        this.toAccountType = toAccountType;
    }

    public String getToAccountNum() {
        return toAccountNum;
    }

    public void setToAccountNum(String toAccountNum) {
        this.toAccountNum = toAccountNum;
    }

    public Amount getAmount() {
        return amount;
    }

    /**
     * Stores the caller's Amount reference as is, so later changes to that object show through
     * getAmount.
     */
    public void setAmount(Amount amount) {
        this.amount = amount;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
