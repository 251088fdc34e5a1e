/*
 * Collects the header and body fields of one hard-game request as strings; AbsChannelSdk.order
 * fills the body from parameter maps and hands copies of both maps to HardGameHttpClient.
 */
package com.dorvivia.game.channel.hardgame.http;

import java.util.HashMap;
import java.util.Map;

public class HardGameRequest {
    private final Map<String, String> header = new HashMap<>();
    private final Map<String, String> body = new HashMap<>();

    public static HardGameRequest createHardGame() {
        return new HardGameRequest();
    }

    public HardGameRequest put(String key, String value) {
        body.put(key, value);
        return this;
    }

    public HardGameRequest put(Map<String, ?> values) {
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            // Values become strings through String.valueOf, so true gives "true" and 3 gives "3";
            // null stays null rather than becoming the text "null", so the client can drop it. A
            // later key overwrites an earlier one.
            body.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return this;
    }

    public HardGameRequest putHeader(String key, String value) {
        header.put(key, value);
        return this;
    }

    /**
     * Returns a copy, so puts made after building do not change a map already handed out.
     */
    public Map<String, String> buildHeader() {
        return new HashMap<>(header);
    }

    public Map<String, String> buildBody() {
        return new HashMap<>(body);
    }
}
