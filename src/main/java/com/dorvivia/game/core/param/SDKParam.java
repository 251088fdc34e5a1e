/*
 * Keeps named values in a HashMap; typed subclasses fill it through put and read it back through
 * getString.
 */
package com.dorvivia.game.core.param;

import java.util.HashMap;
import java.util.Map;

public class SDKParam {
    private final Map<String, Object> values = new HashMap<>();

    public SDKParam put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    /**
     * Copies the other param's entries into this one; on a shared key, the other param's value
     * replaces this one's.
     */
    public SDKParam putAll(SDKParam param) {
        values.putAll(param.values);
        return this;
    }

    /**
     * Returns a copy, so callers can change the map without touching this param.
     */
    public Map<String, Object> toMap() {
        return new HashMap<>(values);
    }

    protected String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public String toString() {
        // Prints the subclass name followed by the map, for example UserParam{userId=7}; key order
        // follows HashMap and is not fixed.
        return getClass().getSimpleName() + values;
    }
}
