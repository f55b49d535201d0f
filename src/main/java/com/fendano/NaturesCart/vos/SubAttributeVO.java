package com.fendano.NaturesCart.vos;

/** One option of an attribute; parent_key is the attribute's key. */
public class SubAttributeVO {
    private String id, title, parent_key;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setParent_key(String parent_key) { this.parent_key = parent_key; }
}
