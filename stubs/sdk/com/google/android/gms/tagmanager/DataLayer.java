// Stand-in for Google Tag Manager (com.google.android.gms.tagmanager, play-services-tagmanager), whose
// served AAR is unusable here: only the members this app calls. The data layer is kept in memory
// and the default container comes from the app's raw resource; nothing is fetched or sent.
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

public class DataLayer {

    private final Map<String, Object> model = new HashMap<>();

    /**
     * A map of alternating keys and values.
     */
    public static Map<String, Object> mapOf(Object... objects) {
        if (objects.length % 2 != 0) {
            throw new IllegalArgumentException("odd number of arguments");
        }
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < objects.length; i += 2) {
            map.put((String) objects[i], objects[i + 1]);
        }
        return map;
    }

    public synchronized void push(String key, Object value) {
        if (value == null) {
            model.remove(key);
        } else {
            model.put(key, value);
        }
    }

    public synchronized void push(Map<String, Object> update) {
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            push(entry.getKey(), entry.getValue());
        }
    }

    public synchronized void pushEvent(String eventName, Map<String, Object> update) {
        push(update);
        push("event", eventName);
    }

    public synchronized Object get(String key) {
        return model.get(key);
    }
}
