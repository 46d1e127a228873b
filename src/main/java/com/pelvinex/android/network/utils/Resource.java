/*
 * Wraps the result of a network call as an immutable triple of status, payload and exception. Each
 * static factory sets exactly one of payload or exception and leaves the other null.
 */
package com.pelvinex.android.network.utils;

import com.pelvinex.android.network.core.VmcpApiException;

public class Resource<T> {
    public final Status status;
    public final T data;
    public final VmcpApiException exception;

    private Resource(Status status, T data, VmcpApiException exception) {
        this.status = status;
        this.data = data;
        this.exception = exception;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(VmcpApiException exception) {
        return new Resource<>(Status.ERROR, null, exception);
    }

    /**
     * Wraps any other throwable in a VmcpApiException, so callers only ever read one exception
     * type on error.
     */
    public static <T> Resource<T> error(Throwable exception) {
        return new Resource<>(Status.ERROR, null, new VmcpApiException(exception));
    }

    public enum Status { SUCCESS, ERROR, LOADING}

}
