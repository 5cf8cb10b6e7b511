/*
 * Holds one order row from the order list, with every field kept as a String and read only through
 * getters. Nothing here converts or checks values, so callers parse numbers and flags themselves.
 */
package com.dorronor.houseStaff.model;

/**
 * One row of the order list (staff/house/order/index data.items).
 * order_status: 0 待接单, 1 待服务, 3 服务中, 4 待确认, 5 待付款, 6 待补差价, 8 已完成, -1 已取消.
 */
public class OrderModel {
    private String order_id;
    private String service_title;
    /**
     * Kept as text, so compare codes as strings, for example "-1" for a cancelled order, rather
     * than as integers.
     */
    private String order_status;
    private String order_status_label;
    /**
     * The amount stays as server text; parse it before any arithmetic or sorting.
     */
    private String amount;
    private String service_time;
    private String addr;
    private String house;
    private String is_period;
    private String from;
    private String is_paidan;
    private String comment_status;
    private String type_label;
    private String pz_type;
    /**
     * The price difference text, also returned alone by the set_spread reply.
     */
    private String service_cj;
    private String spread_link;

    public String getOrder_id() {
        return order_id;
    }

    public String getService_title() {
        return service_title;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_status_label() {
        return order_status_label;
    }

    public String getAmount() {
        return amount;
    }

    public String getService_time() {
        return service_time;
    }

    public String getAddr() {
        return addr;
    }

    public String getHouse() {
        return house;
    }

    public String getIs_period() {
        return is_period;
    }

    public String getFrom() {
        return from;
    }

    public String getIs_paidan() {
        return is_paidan;
    }

    public String getComment_status() {
        return comment_status;
    }

    public String getType_label() {
        return type_label;
    }

    public String getPz_type() {
        return pz_type;
    }

    public String getService_cj() {
        return service_cj;
    }

    public String getSpread_link() {
        return spread_link;
    }
}
