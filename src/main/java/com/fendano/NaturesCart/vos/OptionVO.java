/*
 * Data holder for one choice of a custom option: value, display name, type and extra price.
 */
package com.fendano.NaturesCart.vos;

/** One choice of a custom option. */
public class OptionVO {
    private String value, name, type;
    private double price;

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * type can be set but has no getter.
     */
    public void setType(String type) { this.type = type; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
}
