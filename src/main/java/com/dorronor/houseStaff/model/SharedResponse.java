package com.dorronor.houseStaff.model;

/**
 * Common reply head: error "0" is success, "101" is an ended session. message is shown to the
 * user; status is set by set_status and set_remind.
 */
public class SharedResponse {
    public String error;
    public String message;
    public String status;
}
