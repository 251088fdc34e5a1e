/*
 * One shared instance turns JSON into the typed server answers and keeps the newest result of each
 * type, for later lookup with get.
 */
package com.dorvivia.game.jackson;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Parses server answers and keeps the newest of each class. */
public class JacksonManager {
    private static final JacksonManager MANAGER = new JacksonManager();
    private final ObjectMapper mapper = new ObjectMapper();
    /**
     * A concurrent map, because parse runs on the request executor while get may run on any
     * thread; each parse replaces the entry for its type.
     */
    private final Map<Class<?>, Object> newest = new ConcurrentHashMap<>();

    public static JacksonManager manager() {
        return MANAGER;
    }

    /** Parses json into type, whose constructor takes the parsed tree. */
    public <T> T parse(String json, Class<T> type) throws Exception {
        // The type needs a public constructor that takes a JsonNode; malformed JSON or a missing
        // constructor throws to the caller, and nothing is stored in that case.
        T value = type.getConstructor(JsonNode.class).newInstance(mapper.readTree(json));
        newest.put(type, value);
        return value;
    }

    public <T> T get(Class<T> type) {
        // Returns null until a value of that type has been parsed.
        return type.cast(newest.get(type));
    }
}
