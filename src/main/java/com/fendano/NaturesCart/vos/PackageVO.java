/*
 * Plain data holder for one package of a product; ProductDetailVO keeps a list of these. Every
 * field has a setter, but only the three ids, three of the prices and the attribute map can be
 * read back. The rest is stored without being read through this class.
 */
package com.fendano.NaturesCart.vos;

import java.util.ArrayList;
import java.util.HashMap;

/** One package (child variant) of a product with its prices, stock and attribute values. */
public class PackageVO {
    private String packageDetialJSON, purchaseTypeId, uniqueID, subProductId, productId;
    /**
     * discount has no getter, unlike the other three prices, which are returned as stored with
     * nothing derived from them.
     */
    private double packagePrice, specialPrice, discount, groupPrice;
    /**
     * Quantity limits and stock are ints with setters only.
     */
    private int minimumQuantity, maximumQuantity, stockStatus, availableStock;
    /**
     * Image URLs are kept as given and can only be set.
     */
    private ArrayList<String> imageUrls;
    /**
     * Maps a key to one SubAttributeVO; the setter keeps the given map, and the getter returns
     * that same map.
     */
    private HashMap<String, SubAttributeVO> attributeMap;

    public void setPackageDetialJSON(String packageDetialJSON) { this.packageDetialJSON = packageDetialJSON; }
    public void setPurchaseTypeId(String purchaseTypeId) { this.purchaseTypeId = purchaseTypeId; }
    public String getUniqueID() { return uniqueID; }
    public void setUniqueID(String uniqueID) { this.uniqueID = uniqueID; }
    public String getSubProductId() { return subProductId; }
    public void setSubProductId(String subProductId) { this.subProductId = subProductId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public double getPackagePrice() { return packagePrice; }
    public void setPackagePrice(double packagePrice) { this.packagePrice = packagePrice; }
    public double getSpecialPrice() { return specialPrice; }
    public void setSpecialPrice(double specialPrice) { this.specialPrice = specialPrice; }
    public void setDiscount(double discount) { this.discount = discount; }
    public double getGroupPrice() { return groupPrice; }
    public void setGroupPrice(double groupPrice) { this.groupPrice = groupPrice; }
    public void setMinimumQuantity(int minimumQuantity) { this.minimumQuantity = minimumQuantity; }
    public void setMaximumQuantity(int maximumQuantity) { this.maximumQuantity = maximumQuantity; }
    public void setStockStatus(int stockStatus) { this.stockStatus = stockStatus; }
    public void setAvailableStock(int availableStock) { this.availableStock = availableStock; }
    public void setImageUrls(ArrayList<String> imageUrls) { this.imageUrls = imageUrls; }
    public HashMap<String, SubAttributeVO> getAttributeMap() { return attributeMap; }
    public void setAttributeMap(HashMap<String, SubAttributeVO> attributeMap) { this.attributeMap = attributeMap; }
}
