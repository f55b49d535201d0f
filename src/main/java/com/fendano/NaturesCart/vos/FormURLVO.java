package com.fendano.NaturesCart.vos;

/** A named form link of a product. */
public class FormURLVO {
    private String name, url;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
