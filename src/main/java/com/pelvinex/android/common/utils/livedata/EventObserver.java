package com.pelvinex.android.common.utils.livedata;

import android.arch.core.util.Function;
import android.arch.lifecycle.Observer;

/**
 * Observes {@link Event}s and hands each one's content to the callback once.
 */
public class EventObserver<T> implements Observer<Event<T>> {

    public interface OnEventUnhandledContent<T> {
        void onEventUnhandledContent(T content);
    }

    private final OnEventUnhandledContent<T> onEventUnhandledContent;

    public EventObserver(OnEventUnhandledContent<T> onEventUnhandledContent) {
        this.onEventUnhandledContent = onEventUnhandledContent;
    }

    public EventObserver(Function<T, ?> function) {
        this.onEventUnhandledContent = function::apply;
    }

    @Override
    public void onChanged(Event<T> event) {
        if (event != null) {
            T content = event.getContentIfNotHandled();
            if (content != null) {
                onEventUnhandledContent.onEventUnhandledContent(content);
            }
        }
    }
}
