/*
 * Order answer; getOrderId reads data.orderId and gives an empty string when it is missing or
 * null.
 */
package com.dorvivia.game.channel.hardgame.json;

import com.fasterxml.jackson.databind.JsonNode;

public class HJPay extends HJResponse {
    public HJPay(JsonNode node) {
        super(node);
    }

    public String getOrderId() {
        return get("data", "orderId", "");
    }
}
