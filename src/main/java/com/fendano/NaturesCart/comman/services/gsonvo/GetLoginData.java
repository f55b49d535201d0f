/*
 * Maps the stored user response onto nested Data and User objects. With no constructors or
 * setters, the fields are set only reflectively, and any absent key leaves null.
 */
package com.fendano.NaturesCart.comman.services.gsonvo;

/** The stored user response: {"data": {"status", "msg", "user": {...}}}. */
public class GetLoginData {
    private Data data;

    /**
     * getData() and getUser() can each return null, so chained access needs a check at each step.
     */
    public Data getData() { return data; }

    public static class Data {
        private String status, msg;
        private User user;

        public String getStatus() { return status; }
        public String getMsg() { return msg; }
        public User getUser() { return user; }
    }

    /**
     * Every value, is_active and the user id included, stays a String as received; nothing is
     * converted to a number or boolean here.
     */
    public static class User {
        private String qes_app_user_id, app_user_email, app_user_firstname, app_user_mobileno, is_active, error_msg;

        public String getQes_app_user_id() { return qes_app_user_id; }
        public String getApp_user_email() { return app_user_email; }
        public String getApp_user_firstname() { return app_user_firstname; }
        public String getApp_user_mobileno() { return app_user_mobileno; }
        public String getIs_active() { return is_active; }
        public String getError_msg() { return error_msg; }
    }
}
