/*
 * A value object for the product details request. RequestFactory turns it into JSON through Gson,
 * which reads the private fields directly.
 */
package com.fendano.NaturesCart.comman.services.webservice.requestutils.requestobjects;

/**
 * The product details request; RequestFactory serialises the fields under these names.
 */
public class ProductDetialInfo {
    /**
     * The field names are the JSON keys Gson writes, so renaming a field changes the request.
     */
    private final String product_id, user_id, pincode, supplier_id, seller_id, category_id;

    /**
     * The arguments must come in this order: product, user, pincode, supplier, seller, category.
     */
    public ProductDetialInfo(String productId, String userId, String pincode, String supplierId, String sellerId, String categoryId) {
        this.product_id = productId;
        this.user_id = userId;
        this.pincode = pincode;
        this.supplier_id = supplierId;
        this.seller_id = sellerId;
        this.category_id = categoryId;
    }
}
