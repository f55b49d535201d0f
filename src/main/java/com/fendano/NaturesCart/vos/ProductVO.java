/*
 * Holds one product of the order list as seven string fields and an availability flag. Each field
 * is read and written only through its own getter and setter, with no checks or conversion.
 */
package com.fendano.NaturesCart.vos;

/** A product as it is sent to and kept in the order (wish) list. */
public class ProductVO {
    private String product_id, supplier_id, productdetailtype, image, sku, name, upc;
    /**
     * Until setIsAvailable is called, the flag reads false, which is Java's default for boolean
     * fields.
     */
    private boolean isAvailable;

    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getSupplier_id() { return supplier_id; }
    public void setSupplier_id(String supplier_id) { this.supplier_id = supplier_id; }
    public String getProductdetailtype() { return productdetailtype; }
    public void setProductdetailtype(String productdetailtype) { this.productdetailtype = productdetailtype; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getSku() { return sku; }
    public void setSku(String sku) { this.sku = sku; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUpc() { return upc; }
    public void setUpc(String upc) { this.upc = upc; }
    /**
     * The boolean getter is named getIsAvailable, not isAvailable, so any code that finds
     * properties by accessor name sees the property under this name.
     */
    public boolean getIsAvailable() { return isAvailable; }
    public void setIsAvailable(boolean isAvailable) { this.isAvailable = isAvailable; }
}
