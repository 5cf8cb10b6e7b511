/*
 * Maps one page of the order list: the shared head plus data.items, a list of OrderModel rows read
 * through getData().getItems().
 */
package com.dorronor.houseStaff.model;

import java.util.List;

/**
 * Reply of staff/house/order/index: one page of orders.
 */
public class ResponseOrderData extends SharedResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrderModel> items;

        public List<OrderModel> getItems() {
            return items;
        }
    }
}
