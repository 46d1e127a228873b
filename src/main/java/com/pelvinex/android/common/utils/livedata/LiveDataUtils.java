/*
 * Builds derived LiveData streams, each backed by a MediatorLiveData that observes one source and
 * republishes its values. One runs a side effect before passing each value on, one drops repeated
 * values, and one waits until the source goes quiet before emitting. A mediator only observes its
 * source while it has active observers of its own, so nothing flows until the returned LiveData is
 * observed.
 */
package com.pelvinex.android.common.utils.livedata;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import java.util.Timer;
import java.util.TimerTask;

public class LiveDataUtils {

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private LiveDataUtils() {

    }

    public static <X> LiveData<X> interceptLiveData(LiveData<X> source, Function<X, Void> behaviour) {
        final MediatorLiveData<X> result = new MediatorLiveData<>();
        result.addSource(source, value -> {
            // The side effect runs before setValue, so it sees each value before downstream
            // observers do; its Void result is ignored.
            behaviour.apply(value);
            result.setValue(value);
        });
        return result;
    }

    public static <X> LiveData<X> distinctUntilChanged(LiveData<X> source) {
        final MediatorLiveData<X> result = new MediatorLiveData<>();
        result.addSource(source, new Observer<X>() {
            // Forces the first value through even when it equals the mediator's initial null, so
            // observers always get one emission.
            boolean isFirst = true;

            @Override
            public final void onChanged(X x) {
                X prevValue = result.getValue();
                // The comparison is null-safe and uses equals: a null after a non-null value
                // passes because equals(null) is false, while null after null and equal objects
                // are dropped.
                if (isFirst || (prevValue == null && x != null) || (prevValue != null && !prevValue.equals(x))) {
                    isFirst = false;
                    result.setValue(x);
                }
            }
        });
        return result;
    }

    public static <X> LiveData<X> debounce(LiveData<X> source, long delay) {
        MediatorLiveData<X> result = new MediatorLiveData<>();
        result.addSource(source, new Observer<X>() {
            Timer timer;
            @Override
            public final void onChanged(X value) {
                // Each new value cancels the pending timer, so only the last value in a burst is
                // emitted. For example, values at 0 and 100 ms with a 300 ms delay publish only
                // the second value, at 400 ms.
                if(timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Uses postValue because a TimerTask runs on the timer's own thread, and
                        // setValue must be called on the main thread.
                        result.postValue(value);
                    }
                }, delay);
            }
        });
        return result;
    }
}
