/*
 * Empty interface with no request methods, taken as the logging service's injected dependency.
 */
package com.pelvinex.android.network.services.logging;

public interface ILoggingServiceAPI {}
