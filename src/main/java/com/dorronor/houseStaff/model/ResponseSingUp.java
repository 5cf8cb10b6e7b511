/*
 * Carries the shared reply head plus data.token, the only body field read from a login or signup
 * reply.
 */
package com.dorronor.houseStaff.model;

/**
 * Reply of login and signup.
 */
public class ResponseSingUp extends SharedResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
