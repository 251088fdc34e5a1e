/*
 * Stand-in for the host SDK com.bstsdk, which loads the game's proxy and cannot be had here.
 */
package com.bstsdk.proxy;

public class ProxyPay {
    public int order_amount;
    public String fx_order_id;
    public String goods_id;
    public String goods_name;
    public String goods_desc;
    public String extrasParams;

    public int getOrder_amount() {
        return order_amount;
    }

    public String getFx_order_id() {
        return fx_order_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public String getExtrasParams() {
        return extrasParams;
    }
}
