/*
 * Data holder for one custom option of a product with its list of OptionVO choices, filled through
 * setters.
 */
package com.fendano.NaturesCart.vos;

import java.util.ArrayList;

/** A custom option of a product with its choices. */
public class CustomOptionVO {
    /**
     * Only is_required, name and the choices list can be read back; id, index, type and price are
     * set only, and is_required stays as text.
     */
    private String id, index, is_required, name, type;
    private double price;
    private ArrayList<OptionVO> mOptionVOs;

    public void setId(String id) { this.id = id; }
    public void setIndex(String index) { this.index = index; }
    public String getIs_required() { return is_required; }
    public void setIs_required(String is_required) { this.is_required = is_required; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setType(String type) { this.type = type; }
    public void setPrice(double price) { this.price = price; }
    public ArrayList<OptionVO> getmOptionVOs() { return mOptionVOs; }
    public void setmOptionVOs(ArrayList<OptionVO> mOptionVOs) { this.mOptionVOs = mOptionVOs; }
}
