package com.dorronor.houseStaff.model;

/**
 * Reply of magic/sendsms. sms_code "1" asks for an image code first.
 */
public class ResponseSmCode extends SharedResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sms_code;
        private String code;

        public String getSms_code() {
            return sms_code;
        }

        public String getCode() {
            return code;
        }
    }
}
