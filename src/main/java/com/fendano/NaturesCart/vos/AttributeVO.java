package com.fendano.NaturesCart.vos;

/** One selectable attribute of a product (e.g. size); key names its options. */
public class AttributeVO {
    private String id, title, key;

    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
}
