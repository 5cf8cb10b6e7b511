package com.dorronor.houseStaff.model;

/**
 * Reply of staff/house/order/get_sup for a recycle order. is_sup "0": the staff must add money
 * (money) before the details open; is_enough "1": the balance covers it.
 */
public class OrderInfoBean {
    private String error;
    private String message;
    private DataBean data;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String is_sup;
        private String is_enough;
        private String money;

        public String getIs_sup() {
            return is_sup;
        }

        public String getIs_enough() {
            return is_enough;
        }

        public String getMoney() {
            return money;
        }
    }
}
