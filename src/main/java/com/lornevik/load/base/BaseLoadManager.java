package com.lornevik.load.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one control per key (normally the address), so asking again for the same transfer gives
 * the running one back.
 */
public abstract class BaseLoadManager<I extends BaseLoadInfo, C extends LoadControl> {
    private final Map<String, C> controls = new HashMap<>();

    protected abstract C createControl(I info);

    public synchronized C get(String key) {
        return key == null ? null : controls.get(key);
    }

    /**
     * Registers the transfer under key; it starts with start(). A key already in use keeps its
     * control, which is returned.
     */
    public synchronized C add(I info, String key) {
        C control = controls.get(key);
        if (control == null) {
            control = createControl(info);
            controls.put(key, control);
        }
        return control;
    }

    public synchronized C remove(String key) {
        return controls.remove(key);
    }
}
