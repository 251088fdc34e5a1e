/*
 * Login answer. Each getter reads one field under data and gives an empty string when the field is
 * absent, so callers cannot tell an absent value from an empty one.
 */
package com.dorvivia.game.channel.hardgame.json;

import com.fasterxml.jackson.databind.JsonNode;

public class HJUser extends HJResponse {
    public HJUser(JsonNode node) {
        super(node);
    }

    public String getUserId() {
        return get("data", "userId", "");
    }

    public String getOpenId() {
        return get("data", "openId", "");
    }

    public String getToken() {
        return get("data", "token", "");
    }

    public String getUserName() {
        return get("data", "userName", "");
    }

    public String getPassword() {
        return get("data", "password", "");
    }
}
