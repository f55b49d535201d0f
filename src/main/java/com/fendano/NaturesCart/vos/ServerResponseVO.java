/*
 * Carries one web service call's outcome back to its caller: a status string, a message, an
 * untyped data payload and several user values that only some services fill. Every field starts
 * null and changes only through its setter. Nothing here ties the status to the data, so callers
 * check the status before casting the payload.
 */
package com.fendano.NaturesCart.vos;

/**
 * Outcome of one web service call: status "1"/"0", the server message, the parsed or raw data and
 * the user values some services return next to it.
 */
public class ServerResponseVO {
    private String status, msg, smscountry, passwordavailable, qes_app_user_id, email, group_id;
    /**
     * Callers cast this to the type they expect. In the product-detail tests it is a
     * ProductDetailVO when status is "1" and stays null when status is "0".
     */
    private Object data;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
    public String getSmscountry() { return smscountry; }
    public void setSmscountry(String smscountry) { this.smscountry = smscountry; }
    public String getPasswordavailable() { return passwordavailable; }
    public void setPasswordavailable(String passwordavailable) { this.passwordavailable = passwordavailable; }
    public String getQes_app_user_id() { return qes_app_user_id; }
    public void setQes_app_user_id(String qes_app_user_id) { this.qes_app_user_id = qes_app_user_id; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getGroup_id() { return group_id; }
    public void setGroup_id(String group_id) { this.group_id = group_id; }
}
