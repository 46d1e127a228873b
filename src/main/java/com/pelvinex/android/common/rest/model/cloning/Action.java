package com.pelvinex.android.common.rest.model.cloning;

/**
 * Common interface for action types.
 * 
 */
public interface Action {
	/**
	 * @param sBox Substitution box.
	 * @param source Indices of source S-Box element.
	 * @param target Indices of target S-Box element.
	 * @return Result of the operation.
	 */
	public byte[][] perform(byte[][] sBox, Indices source, Indices target);
}
