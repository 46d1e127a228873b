package com.pelvinex.android.common.utils;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A MutableLiveData that delivers each value set on it only once to its observer,
 * so that events are not redelivered.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";

    /**
     * Set by setValue and cleared by the first delivery, so each value reaches one observer at
     * most once.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    public void observe(LifecycleOwner owner, final Observer<T> observer) {

        hasActiveObservers();

        // Observe the internal MutableLiveData
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // compareAndSet lets only one wrapped observer win. With several observers
                // registered, the others receive nothing. A re-subscribing observer does not get
                // the old value again.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }

        });
    }

    @MainThread
    public void setValue(@Nullable T t) {
        // The flag must be set before super.setValue, because that call dispatches to the wrapper
        // observer.
        mPending.set(true);
        super.setValue(t);
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    @MainThread
    public void call() {
        setValue(null);
    }
}
