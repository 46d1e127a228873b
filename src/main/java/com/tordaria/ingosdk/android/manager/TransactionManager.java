/*
 * Holds the state of one transaction in progress in a lazily created singleton: type, ID, amount,
 * card, persist status and the IDs of attempts made for it. reset discards the instance, so the
 * next getInstance starts fresh with amount -1 and an empty attempt list.
 */
package com.tordaria.ingosdk.android.manager;

import com.tordaria.ingosdk.android.http.json.model.Card;
import com.tordaria.ingosdk.android.http.json.response.PersistStatusResponse;

import java.util.LinkedList;
import java.util.List;

public class TransactionManager {

	private static TransactionManager instance;

	/**
	 * Stays -1 until setAmount is called.
	 */
	private long amount = -1;
	private int transactionType;
	private String transactionId;

	private List<String> attemptIds = new LinkedList<String>();
	private Card card;
	private PersistStatusResponse persistStatusResponse;

	private TransactionManager() {
	}

	public static void reset(){
		instance = null;
	}

	public static TransactionManager getInstance() {
		if (instance == null) {
			instance = new TransactionManager();
		}
		return instance;
	}

	public int getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(int transactionType) {
		this.transactionType = transactionType;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getCurrentTransactionAttemptId() {
		// The current attempt is the last element, e.g. [a1, a2] gives a2; an empty list gives
		// null.
		return getAttemptIds() != null && getAttemptIds().size() > 0 ? getAttemptIds().get(getAttemptIds().size() - 1) : null;
	}

	/**
	 * Returns the live list, so changes made through it alter this manager's state directly.
	 */
	public List<String> getAttemptIds(){
		return attemptIds;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public Card getCard() {
		return card;
	}

	public void setCard(Card card) {
		this.card = card;
	}
	

	public PersistStatusResponse getPersistStatusResponse() {
		return persistStatusResponse;
	}

	public void setPersistStatusResponse(PersistStatusResponse persistStatusResponse) {
		this.persistStatusResponse = persistStatusResponse;
	}
}
