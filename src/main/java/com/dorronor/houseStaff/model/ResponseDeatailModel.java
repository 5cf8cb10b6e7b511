/*
 * Wraps the detail reply: the shared head fields plus the order detail body.
 */
package com.dorronor.houseStaff.model;

/**
 * Reply of staff/house/order/detail.
 */
public class ResponseDeatailModel extends SharedResponse {
    private OrderDeatailModel data;

    public OrderDeatailModel getData() {
        return data;
    }
}
