/*
 * Serializable record of one review step: an integer id and status plus a display name. The status
 * is stored as it comes, with no enum or range check.
 */
package com.tordaria.ingosdk.android.http.json.model;

import java.io.Serializable;

public final class ReviewStep
        implements Serializable
{
	//======================================================================
	// Public Members
	//======================================================================
	public int stepId;
	public String stepName;
	public int stepStatus;

	//======================================================================
	// Serializable
	//======================================================================
	private static final long serialVersionUID = -7934312619326671280L;
}
