package com.pelvinex.android.common.utils.livedata;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventObserverTest {

    @Test
    public void anEventReachesTheCallbackOnlyOnce() {
        List<String> shown = new ArrayList<>();
        EventObserver<String> observer = new EventObserver<>(content -> {
            shown.add(content);
        });
        Event<String> error = new Event<>("GENERATE_CODE");

        observer.onChanged(error);
        observer.onChanged(error); // re-delivered, e.g. after a configuration change
        observer.onChanged(null);

        assertEquals(1, shown.size());
        assertEquals("GENERATE_CODE", error.peekContent());
    }
}
