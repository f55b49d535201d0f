package com.fendano.NaturesCart.vos;

/** Answer of the app version service: the user's group. */
public class AppVersionVO {
    private String group_id;

    public String getGroup_id() { return group_id; }
    public void setGroup_id(String group_id) { this.group_id = group_id; }
}
