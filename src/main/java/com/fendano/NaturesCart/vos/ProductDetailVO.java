/*
 * Plain data holder for one product, used both for the detail service's answer and for a cart row.
 * The two roles share one set of fields, so a cart row carries the detail fields too, left at Java
 * defaults (null, 0, false) unless set. Many fields have only a setter. FragmentCart reads a row
 * through getProduct_name, getEachPrice and getQuantity.
 */
package com.fendano.NaturesCart.vos;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A product as parsed from the product details service, also used for a cart row (itemId,
 * supplierId, image, quantity, isInCart, isInOrderList).
 */
public class ProductDetailVO {
    /**
     * status and msg hold the outcome of the service answer; status, isInCart and isInOrderList
     * can be set but not read through this class.
     */
    private boolean status, isInCart, isInOrderList;
    /**
     * Every value here is kept as text as received, including numeric ones such as minimumQty,
     * maximumQty, qtyIncrement and avg_rating, so a reader must parse them.
     */
    private String msg, product_name, smallImageUrl, upcNumber, sku, productId, selectedPakageId, magentoId,
            typeId, description, shortdescription, url, productPickuponly, pickupCod, qtyIncrement,
            pickuponlyMsg, minimumQty, maximumQty, main_title, stockStatus, productdetailtype, productHomeType,
            cashondelivery, product_returnable, product_return_days, return_days, avg_rating, total_rating,
            total_reviews, is_in_wishlist, attributeLableJSON, attributeOptionJSON, itemId, supplierId, image;
    /**
     * eachPrice is the unit price that FragmentCart shows and multiplies by quantity; as doubles,
     * sums are not exact decimals and are rounded only when formatted.
     */
    private double srp, eachPrice, specialPrice, groupPrice, discount;
    /**
     * availableStock is a count, while stockStatus above is text; quantity is the cart row's
     * count.
     */
    private int availableStock, quantity;
    private ArrayList<String> imageUrls;
    /**
     * Two levels of maps: an outer key leads to a map from key to SubAttributeVO.
     */
    private HashMap<String, HashMap<String, SubAttributeVO>> subAttributesMap;
    private ArrayList<AttributeVO> attributeList;
    /**
     * A list of SubAttributeVO per key, beside the map of maps above.
     */
    private HashMap<String, ArrayList<SubAttributeVO>> subAttributeVOHashMap;
    /**
     * The product's packages, each with its own prices, ids and attribute map.
     */
    private ArrayList<PackageVO> packageList;
    private ArrayList<FormURLVO> formURLList;
    private ArrayList<CustomOptionVO> customOptionList;

    public void setStatus(boolean status) { this.status = status; }
    public void setMsg(String msg) { this.msg = msg; }
    /**
     * Shown as each cart row's name.
     */
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String product_name) { this.product_name = product_name; }
    /**
     * Detail image URL; a cart row uses the separate image field.
     */
    public void setSmallImageUrl(String smallImageUrl) { this.smallImageUrl = smallImageUrl; }
    public String getUpcNumber() { return upcNumber; }
    public void setUpcNumber(String upcNumber) { this.upcNumber = upcNumber; }
    public String getSku() { return sku; }
    public void setSku(String sku) { this.sku = sku; }
    public void setSrp(double srp) { this.srp = srp; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setSelectedPakageId(String selectedPakageId) { this.selectedPakageId = selectedPakageId; }
    public void setMagentoId(String magentoId) { this.magentoId = magentoId; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    public void setDescription(String description) { this.description = description; }
    public void setShortdescription(String shortdescription) { this.shortdescription = shortdescription; }
    public void setUrl(String url) { this.url = url; }
    public void setProductPickuponly(String productPickuponly) { this.productPickuponly = productPickuponly; }
    public void setPickupCod(String pickupCod) { this.pickupCod = pickupCod; }
    public void setQtyIncrement(String qtyIncrement) { this.qtyIncrement = qtyIncrement; }
    public void setPickuponlyMsg(String pickuponlyMsg) { this.pickuponlyMsg = pickuponlyMsg; }
    public void setMinimumQty(String minimumQty) { this.minimumQty = minimumQty; }
    public void setMaximumQty(String maximumQty) { this.maximumQty = maximumQty; }
    public void setMain_title(String main_title) { this.main_title = main_title; }
    public void setAvailableStock(int availableStock) { this.availableStock = availableStock; }
    public void setStockStatus(String stockStatus) { this.stockStatus = stockStatus; }
    public String getProductdetailtype() { return productdetailtype; }
    public void setProductdetailtype(String productdetailtype) { this.productdetailtype = productdetailtype; }
    public void setProductHomeType(String productHomeType) { this.productHomeType = productHomeType; }
    public void setCashondelivery(String cashondelivery) { this.cashondelivery = cashondelivery; }
    public void setProduct_returnable(String product_returnable) { this.product_returnable = product_returnable; }
    public void setProduct_return_days(String product_return_days) { this.product_return_days = product_return_days; }
    public void setReturn_days(String return_days) { this.return_days = return_days; }
    public void setAvg_rating(String avg_rating) { this.avg_rating = avg_rating; }
    public void setTotal_rating(String total_rating) { this.total_rating = total_rating; }
    public void setTotal_reviews(String total_reviews) { this.total_reviews = total_reviews; }
    /**
     * Unit price: FragmentCart shows it per row and multiplies it by getQuantity() for the total.
     */
    public double getEachPrice() { return eachPrice; }
    public void setEachPrice(double eachPrice) { this.eachPrice = eachPrice; }
    public void setIs_in_wishlist(String is_in_wishlist) { this.is_in_wishlist = is_in_wishlist; }
    /**
     * specialPrice, groupPrice and discount are stored as given; no price is worked out from them
     * here.
     */
    public double getSpecialPrice() { return specialPrice; }
    public void setSpecialPrice(double specialPrice) { this.specialPrice = specialPrice; }
    public double getGroupPrice() { return groupPrice; }
    public void setGroupPrice(double groupPrice) { this.groupPrice = groupPrice; }
    public double getDiscount() { return discount; }
    public void setDiscount(double discount) { this.discount = discount; }
    public void setImageUrls(ArrayList<String> imageUrls) { this.imageUrls = imageUrls; }
    public void setAttributeLableJSON(String attributeLableJSON) { this.attributeLableJSON = attributeLableJSON; }
    public void setAttributeOptionJSON(String attributeOptionJSON) { this.attributeOptionJSON = attributeOptionJSON; }
    public void setSubAttributesMap(HashMap<String, HashMap<String, SubAttributeVO>> subAttributesMap) { this.subAttributesMap = subAttributesMap; }
    /**
     * Setters keep the given collection itself rather than a copy, and getters return it, so edits
     * through either side change this product.
     */
    public ArrayList<AttributeVO> getAttributeList() { return attributeList; }
    public void setAttributeList(ArrayList<AttributeVO> attributeList) { this.attributeList = attributeList; }
    public void setSubAttributeVOHashMap(HashMap<String, ArrayList<SubAttributeVO>> subAttributeVOHashMap) { this.subAttributeVOHashMap = subAttributeVOHashMap; }
    public ArrayList<PackageVO> getPackageList() { return packageList; }
    public void setPackageList(ArrayList<PackageVO> packageList) { this.packageList = packageList; }
    public ArrayList<FormURLVO> getFormURLList() { return formURLList; }
    public void setFormURLList(ArrayList<FormURLVO> formURLList) { this.formURLList = formURLList; }
    public ArrayList<CustomOptionVO> getCustomOptionList() { return customOptionList; }
    public void setCustomOptionList(ArrayList<CustomOptionVO> customOptionList) { this.customOptionList = customOptionList; }
    // cart row
    public String getItemId() { return itemId; }
    public void setItemId(String itemId) { this.itemId = itemId; }
    public String getSupplierId() { return supplierId; }
    public void setSupplierId(String supplierId) { this.supplierId = supplierId; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    /**
     * Multiplied by getEachPrice() for the cart total and shown as the row's quantity; it is 0
     * unless set.
     */
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    /**
     * These flags can only be set; nothing in this class reads them.
     */
    public void setIsInCart(boolean isInCart) { this.isInCart = isInCart; }
    public void setIsInOrderList(boolean isInOrderList) { this.isInOrderList = isInOrderList; }
}
