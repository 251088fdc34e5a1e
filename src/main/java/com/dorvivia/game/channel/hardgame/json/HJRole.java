/*
 * Role-report answer with no fields beyond code and msg.
 */
package com.dorvivia.game.channel.hardgame.json;

import com.fasterxml.jackson.databind.JsonNode;

public class HJRole extends HJResponse {
    public HJRole(JsonNode node) {
        super(node);
    }
}
