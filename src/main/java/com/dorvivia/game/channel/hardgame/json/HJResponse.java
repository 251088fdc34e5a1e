/*
 * Wraps one parsed JSON tree for the typed answer classes, which read their own fields through
 * get().
 */
package com.dorvivia.game.channel.hardgame.json;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * One answer of the hard-game server: {"code": 0 on success, "msg": ..., "data": {...}}.
 */
public abstract class HJResponse {
    private final JsonNode node;

    protected HJResponse(JsonNode node) {
        this.node = node;
    }

    public boolean success() {
        // A missing code gives -1, so only an explicit 0, either numeric or the text "0", counts
        // as success.
        return node.path("code").asInt(-1) == 0;
    }

    public String message() {
        // A missing msg gives an empty string.
        return node.path("msg").asText();
    }

    /** The text at object.key, or defaultValue where there is none. */
    public String get(String object, String key, String defaultValue) {
        // path never returns null, so a missing data object or a missing key falls through to
        // defaultValue.
        return node.path(object).path(key).asText(defaultValue);
    }
}
