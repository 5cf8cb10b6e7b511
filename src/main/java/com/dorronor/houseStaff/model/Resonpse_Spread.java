package com.dorronor.houseStaff.model;

/**
 * Reply of staff/house/order/set_spread: the price difference now set.
 */
public class Resonpse_Spread extends SharedResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String service_cj;

        public String getService_cj() {
            return service_cj;
        }
    }
}
