/*
 * A read-only holder for an error code and a message, plus a nested DataBean, with every value
 * kept as a String. It has private fields and no setters or constructors, so values only enter
 * through reflection, as a JSON mapper like Gson does.
 */
package com.dorronor.houseStaff.model;

/**
 * Reply of magic/appver: the staff app's newest version and its download address.
 */
public class AppInfo {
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

    /**
     * Version, intro text and download address, each as text exactly as received.
     */
    public static class DataBean {
        private String staff_version;
        private String staff_intro;
        private String staff_download;

        public String getStaff_version() {
            return staff_version;
        }

        public String getStaff_intro() {
            return staff_intro;
        }

        public String getStaff_download() {
            return staff_download;
        }
    }
}
