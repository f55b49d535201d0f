/*
 * Pairs the two lists the server returns together: sales representatives and help-us choices. Both
 * start as empty lists, so the getters return a list, not null, until a setter replaces them.
 */
package com.fendano.NaturesCart.vos;

import java.util.ArrayList;

/** The sales representatives and help-us choices returned together by the server. */
public class SalesRepreHelpUS {
    private ArrayList<SalesRepres> salesRepreVo = new ArrayList<SalesRepres>();
    private ArrayList<HelpUsServe> helpUsServeVo = new ArrayList<HelpUsServe>();

    public ArrayList<SalesRepres> getSalesRepreVo() { return salesRepreVo; }
    /**
     * The setters swap in the given list object itself, so passing null makes the matching getter
     * return null.
     */
    public void setSalesRepreVo(ArrayList<SalesRepres> salesRepreVo) { this.salesRepreVo = salesRepreVo; }
    public ArrayList<HelpUsServe> getHelpUsServeVo() { return helpUsServeVo; }
    public void setHelpUsServeVo(ArrayList<HelpUsServe> helpUsServeVo) { this.helpUsServeVo = helpUsServeVo; }
}
