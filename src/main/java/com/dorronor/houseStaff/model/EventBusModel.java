package com.dorronor.houseStaff.model;

/**
 * EventBus message. type 1: the session ended, go back to login.
 */
public class EventBusModel {
    private int type;
    private String message;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
