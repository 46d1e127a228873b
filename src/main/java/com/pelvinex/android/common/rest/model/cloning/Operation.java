package com.pelvinex.android.common.rest.model.cloning;

/**
 * Common interface for comparison operations.
 *
 */
public interface Operation {
	/**
	 * @param muValue Operand.
	 * @param objectValue Operand.
	 * @return Result of the operation.
	 */
	public boolean check(byte muValue, byte objectValue);
}
