/*
 * Unchecked base exception for network failures, built from a message, a cause or both.
 */
package com.pelvinex.android.network.core;

/**
 * <p>
 * Vmcp exception
 * </p>
 */
public class VmcpException extends RuntimeException {

	public VmcpException(String message, Throwable cause) {
		super(message, cause);
	}

	public VmcpException(String message) {
		super(message);
	}

	public VmcpException(Throwable cause) {
		super(cause);
	}

}
