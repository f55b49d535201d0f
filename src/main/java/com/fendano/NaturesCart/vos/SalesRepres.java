package com.fendano.NaturesCart.vos;

/** A sales representative the user can pick at sign-up. */
public class SalesRepres {
    private String id, name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
