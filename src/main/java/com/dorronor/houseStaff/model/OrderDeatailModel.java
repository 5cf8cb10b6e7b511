/*
 * Plain holder filled from JSON by Gson, as LookPathActivity does through ResponseDeatailModel.
 * Every scalar is a String, nested objects map to the inner classes and arrays map to List fields.
 * Field names are the JSON keys, so renaming a field without an annotation stops that value from
 * being read. Missing keys stay null, including lists and nested objects.
 */
package com.dorronor.houseStaff.model;

import java.util.List;

/**
 * The data of staff/house/order/detail. order_status as in OrderModel; dateline in seconds.
 */
public class OrderDeatailModel {
    private String order_id;
    private String order_status;
    private String order_status_label;
    private String from;
    private String type_label;
    private String cate_title;
    private String service_title;
    private String service_cj;
    private String spread_link;
    /**
     * Flags such as is_paidan, is_period, comment_status and complaint_status are text, so compare
     * them with equals on string values, not as numbers or booleans.
     */
    private String is_paidan;
    private String is_period;
    private String pz_type;
    private String service_time;
    /**
     * LookPathActivity shows addr followed by house and the suffix 室, and uses addr plus house as
     * the map label.
     */
    private String addr;
    private String house;
    /**
     * lat and lng are inserted unchanged into a geo: URI query, so they must be plain decimal
     * numbers.
     */
    private String lat;
    private String lng;
    private String contact;
    private String mobile;
    private String intro;
    /**
     * Amounts stay as the text that was sent; convert them before doing any arithmetic.
     */
    private String total_price;
    private String hongbao;
    private String payment;
    private String dateline;
    private String type_msg;
    private String comment_status;
    private String complaint_status;
    private ComplaintBean complaint;
    private List<ServiceBean> service;
    private List<AddservBean> addserv;
    /**
     * Read through getNeed_detail; the JSON key must stay need_detail.
     */
    private Detail need_detail;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_status_label() {
        return order_status_label;
    }

    public String getFrom() {
        return from;
    }

    public String getType_label() {
        return type_label;
    }

    public String getCate_title() {
        return cate_title;
    }

    public String getService_title() {
        return service_title;
    }

    public String getService_cj() {
        return service_cj;
    }

    /**
     * The only setter in the outer class, so service_cj is the one value there that callers can
     * change after parsing.
     */
    public void setService_cj(String service_cj) {
        this.service_cj = service_cj;
    }

    public String getSpread_link() {
        return spread_link;
    }

    public String getIs_paidan() {
        return is_paidan;
    }

    public String getIs_period() {
        return is_period;
    }

    public String getPz_type() {
        return pz_type;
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

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIntro() {
        return intro;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getHongbao() {
        return hongbao;
    }

    public String getPayment() {
        return payment;
    }

    public String getDateline() {
        return dateline;
    }

    public String getType_msg() {
        return type_msg;
    }

    public String getComment_status() {
        return comment_status;
    }

    public String getComplaint_status() {
        return complaint_status;
    }

    public ComplaintBean getComplaint() {
        return complaint;
    }

    public List<ServiceBean> getService() {
        return service;
    }

    public List<AddservBean> getAddserv() {
        return addserv;
    }

    public Detail getNeed_detail() {
        return need_detail;
    }

    /**
     * The customer's complaint; dateline is display text.
     */
    public static class ComplaintBean {
        private String content;
        private String dateline;
        private List<String> photos;

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }

        public List<String> getPhotos() {
            return photos;
        }
    }

    /**
     * One ordered service spec: name, count and price, all as text.
     */
    public static class ServiceBean {
        private String spec_name;
        private String spec_num;
        private String spec_price;

        public String getSpec_name() {
            return spec_name;
        }

        public String getSpec_num() {
            return spec_num;
        }

        public String getSpec_price() {
            return spec_price;
        }
    }

    /**
     * An added service item, with the same name, count and price layout as ServiceBean.
     */
    public static class AddservBean {
        private String addserv_name;
        private String addserv_num;
        private String addserv_price;

        public String getAddserv_name() {
            return addserv_name;
        }

        public String getAddserv_num() {
            return addserv_num;
        }

        public String getAddserv_price() {
            return addserv_price;
        }
    }

    /**
     * What the customer wrote about the need, with photos and key/value lines.
     */
    public static class Detail {
        private String title;
        private String info;
        private List<String> photo;
        private List<KeyValue> content;

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public List<String> getPhoto() {
            return photo;
        }

        public List<KeyValue> getContent() {
            return content;
        }
    }

    /**
     * Public fields and no getters, unlike the other classes; Gson sets key and val directly from
     * the JSON keys of the same names.
     */
    public static class KeyValue {
        public String key;
        public String val;
    }
}
