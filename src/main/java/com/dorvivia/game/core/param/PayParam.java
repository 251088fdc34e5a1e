/*
 * Payment fields. Because PayParam extends RoleParam, a payment carries the role fields as well,
 * and AbsChannelSdk.order sends all of them to the server through toMap.
 */
package com.dorvivia.game.core.param;

public class PayParam extends RoleParam {
    public PayParam setOrderId(String orderId) {
        put("orderId", orderId);
        return this;
    }

    public PayParam setProductId(String productId) {
        put("productId", productId);
        return this;
    }

    public PayParam setProductName(String productName) {
        put("productName", productName);
        return this;
    }

    public PayParam setProductDescription(String productDescription) {
        put("productDescription", productDescription);
        return this;
    }

    /**
     * The amount stays text; nothing here parses or checks it.
     */
    public PayParam setProductAmount(String productAmount) {
        put("productAmount", productAmount);
        return this;
    }

    /**
     * Stored as an Integer; like several values here, it has no typed getter and is read back only
     * through toMap.
     */
    public PayParam setBuyCount(int buyCount) {
        put("buyCount", buyCount);
        return this;
    }

    public PayParam setNotifyUrl(String notifyUrl) {
        put("notifyUrl", notifyUrl);
        return this;
    }

    public PayParam setExtension(String extension) {
        put("extension", extension);
        return this;
    }

    /**
     * Getters return null for keys that were never set, and otherwise String.valueOf of the stored
     * value.
     */
    public String getOrderId() {
        return getString("orderId");
    }

    public String getProductId() {
        return getString("productId");
    }

    public String getProductName() {
        return getString("productName");
    }

    public String getProductDescription() {
        return getString("productDescription");
    }

    public String getProductAmount() {
        return getString("productAmount");
    }
}
