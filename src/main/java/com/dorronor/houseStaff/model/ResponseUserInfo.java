/*
 * Maps the account reply: the shared error and message head plus a nested DataBean of profile
 * fields and order statistics. Every value is a String with only a getter, so counts and scores
 * such as age, avg_score, orders, praise_num and complaints stay text. Callers must convert them
 * before doing arithmetic or comparisons.
 */
package com.dorronor.houseStaff.model;

/**
 * Reply of staff/house/account/index.
 */
public class ResponseUserInfo extends SharedResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested type holding the fields inside the reply's data object.
     */
    public static class DataBean {
        private String name;
        private String mobile;
        private String face;
        private String sex;
        private String age;
        private String intro;
        private String city_name;
        private String cate_name;
        private String verify_name;
        /**
         * The score arrives as text, so format or parse it where it is displayed.
         */
        private String avg_score;
        private String company_title;
        private String company_url;
        private String orders;
        private String praise_num;
        private String complaints;
        /**
         * This status sits inside data and is separate from the status field inherited from
         * SharedResponse, which belongs to the reply head.
         */
        private String status;
        /**
         * Also text; any on or off meaning has to be compared as a string.
         */
        private String remind_status;
        private String kefu_phone;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getFace() {
            return face;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getIntro() {
            return intro;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getVerify_name() {
            return verify_name;
        }

        public String getAvg_score() {
            return avg_score;
        }

        public String getCompany_title() {
            return company_title;
        }

        public String getCompany_url() {
            return company_url;
        }

        public String getOrders() {
            return orders;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public String getComplaints() {
            return complaints;
        }

        public String getStatus() {
            return status;
        }

        public String getRemind_status() {
            return remind_status;
        }

        public String getKefu_phone() {
            return kefu_phone;
        }
    }
}
