/*
 * Fetches a product's details as JSON, either from the server or from a reply cached in the
 * database, and turns them into a ProductDetailVO wrapped in a ServerResponseVO.
 * getProductDetailVONamePare chooses between the cached reply and a network call through
 * sendRequest, stores any fetched reply, and hands the JSON to parseResponse. parseResponse checks
 * data.status and passes data.details to parseDirectJSONObject. That parser reads each field in
 * its own try block, so a missing or mistyped key skips only that field. Attribute options are
 * parsed before packages because each package's attribute map is resolved through the option
 * lookup built there.
 */
package com.fendano.NaturesCart.comman.services.webservice;

import android.content.Context;

import com.fendano.NaturesCart.comman.db.helpers.DBService;
import com.fendano.NaturesCart.comman.services.webservice.requestutils.RequestFactory;
import com.fendano.NaturesCart.comman.services.webservice.requestutils.requestobjects.ProductDetialInfo;
import com.fendano.NaturesCart.comman.utils.AllURL;
import com.fendano.NaturesCart.comman.utils.Tags;
import com.fendano.NaturesCart.comman.utils.Utility;
import com.fendano.NaturesCart.comman.utils.network.HttpConnector;
import com.fendano.NaturesCart.vos.AttributeVO;
import com.fendano.NaturesCart.vos.CustomOptionVO;
import com.fendano.NaturesCart.vos.FormURLVO;
import com.fendano.NaturesCart.vos.OptionVO;
import com.fendano.NaturesCart.vos.PackageVO;
import com.fendano.NaturesCart.vos.ProductDetailVO;
import com.fendano.NaturesCart.vos.ResponseVO;
import com.fendano.NaturesCart.vos.ServerResponseVO;
import com.fendano.NaturesCart.vos.SubAttributeVO;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no instance fields, only static constants, and each call makes its own DBService and
 * RequestFactory, so calls share no state through an instance.
 */
public class MultiAttributeProductService {

    public static final String LOG_TAG = "MultiAttributeProductService >>> ";
    /**
     * Key names of the reply JSON; PARAM_PRICE is read at product, package, custom option and
     * option level, and PARAM_PACK_TYPE ("type") is used for both custom option and option types.
     */
    public static final String PARAM_STATUS = "status";
    public static final String PARAM_DATA = "data";
    public static final String PARAM_DETAILS = "details";
    public static final String PARAM_PRODUCT_DETAILS = "product_details";
    public static final String PARAM_PRODUCT_NAME = "product_name";
    public static final String PARAM_PRODUCT_IMAGES = "product_image";
    public static final String PARAM_PRODUCT_IMAGES_URL = "imageurl";
    public static final String PARAM_PRODUCT_SMALL_IMAGE = "smallimageurl";
    public static final String PARAM_IMAGE = "image";
    public static final String PARAM_SKU = "sku";
    public static final String PARAM_UPC = "upc";
    public static final String PARAM_SRP = "srp";
    public static final String PARAM_PRODUCT_ID = "productid";
    public static final String PARAM_PACK_ATTRIBUTE_ID = "attribute_id";
    public static final String PARAM_PACK_TYPE = "type";
    public static final String PARAM_PRODUCT_CHILD_ID = "child_id";
    public static final String PARAM_PRODUCT_URL = "producturl";
    public static final String PARAM_PRODUCT_DESCRIPTION = "shortdescription";

    /**
     * package_details is an array; besides its own fields, each element may carry one key per
     * attribute, named by that attribute's key, holding the chosen option id.
     */
    public static final String PARAM_PACKAGE_DETAILS = "package_details";

    public static final String PARAM_PACK_QTY = "pack_qty";
    public static final String PARAM_PACK_PRICE = "pack_price";
    public static final String PARAM_TYPE_ID = "typeid";
    public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
    public static final String PARAM_PRODUCT_HOME_TYPE = "product_home_type";
    public static final String PARAM_PRODUCT_LONG_DESCRIPTION = "description";

    public static final String PARAM_CATEGORY = "category";
    public static final String PARAM_CATEGORY_ID="category_id";
    public static final String PARAM_CATEGORY_NAME="category_name";

    public static final String PARAM_PRICE = "price";
    public static final String PARAM_SPECIAL_PRICE = "specialprice";
    public static final String PARAM_GROUP_PRICE = "group_price";
    public static final String PARAM_DISCOUNT = "discount";

    public static final String PARAM_PURCHASE_TYPE_ID = "purchasetypeid";

    /**
     * attribute_options is an object, not an array: it maps each attribute key from
     * attribute_label to an array of {id, title} choices.
     */
    public static final String PARAM_ATTRIBUTE_OPTIONS = "attribute_options";

    /**
     * attribute_label is an array of {id, title, key} objects, and its order sets the order of the
     * product's attribute list.
     */
    public static final String PARAM_ATTRIBUTE_LABLE = "attribute_label";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_ID = "id";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_KEY = "key";

    public static final String PARAM_MINIMUM_QTY = "minimum_quantity";
    public static final String PARAM_MAXIMUM_QTY = "maximum_quantity";
    public static final String PARAM_MAIN_TITLE = "main_title";
    public static final String PARAM_STOCK_STATUS = "stock_status";
    public static final String PARAM_AVAILABLE_STOCK = "available_stock";

    public static final String PARAM_PRODUCT_TYPE_SIMPLE = "simple";
    public static final String PARAM_PRODUCT_TYPE_CONFIGURABLE = "configurable";
    public static final String PARAM_PRODUCT_PICKUPONLY = "product_pickuponly";
    public static final String PARAM_PICKUP_COD = "pickup_cod";
    public static final String PARAM_PRODUCT_PICKUPONLY_MSG = "pickuponly_msg";

    public static final String PARAM_COD = "cash_on_delivery";
    public static final String PARAM_PRODUCT_RETURNABLE="product_returnable";
    public static final String PARAM_PRODUCT_RETURN_DAYS="product_return_days";

    public static final String PARAM_FORM_URL="form_url";
    public static final String PARAM_VALUE="value";
    public static final String PARAM_URL="url";

    public static final String PARAM_CUSTOM_OPTION="custom_option";
    public static final String PARAM_INDEX="index";
    public static final String PARAM_IS_REQUIRED="is_required";
    public static final String PARAM_OPTION="option";

    public static final String PARAM_OTHER_ITEMS="other_items";
    public static final String PARAM_ITEM_LIST="item_list";
    public static final String PARAM_UNIQUE_ID="uniqueid";

    public static final String PARAM_RETURN_DAYS="return_days";
    public static final String PARAM_AVG_RATINGS="average_rating";
    public static final String PARAM_TOTAL_RATINGS="total_rating";
    public static final String PARAM_TOTAL_REVIEWS="total_reviews";
    public static final String PARAM_QTY_INCREMENT="qty_increment";

    public static final String PARAM_MIN_PRICE="min_price";
    public static final String PARAM_MAX_PRICE="max_price";
    public static final String PARAM_CURRENCY="currency";
    public static final String PARAM_OFFER="offer";
    public static final String PARAM_CART_QUANTITY="cart_quantity";
    public static final String PARAM_TOTAL_COOUNT="total_count";
    public static final String PARAM_IS_IN_WISHLIST="is_in_wishlist";


    /**
     * Loads product details either from the server or from the response cached under responseVO's
     * id, and returns the parsed result. When fetchOnline is true, the server is always called and
     * the cache entry is overwritten. Any failure gives status "0" with the message "exception".
     */
    public ServerResponseVO getProductDetailVONamePare(Context context,ResponseVO responseVO, String productId, String pincode,String supId,String catId, boolean fetchOnline) {
        // These steps run outside the try, so a failure while building or logging the request
        // (toString on a null request object, for example) reaches the caller as an exception
        // instead of a status "0" reply. The request is built even when the cached reply ends up
        // being used.
        DBService dbAdapter = new DBService();
        ServerResponseVO response = new ServerResponseVO();
        ProductDetialInfo productDetialInfo =new ProductDetialInfo(productId,"",pincode,Tags.SUPPLIER_ID,supId,catId);
        RequestFactory requestFactory = new RequestFactory();
        JSONObject requestJSON = requestFactory.getFinalRequestObject(productDetialInfo);

        Utility.debugger("Android detail requestJSON " + requestJSON.toString());
        Utility.debugger("Android detail fetchOnline..." + fetchOnline);
        try {
            if (fetchOnline) {
                // The URL is the base address joined with the service path; sendRequest rethrows
                // any network failure, which lands in the catch below.
                JSONObject postResponse = sendRequest(AllURL.NEW_CRM1_URL+Tags.ProductDetailsWebservice, requestJSON);
                Utility.debugger("Android detail url fetchOnline if.." + AllURL.NEW_CRM1_URL+Tags.ProductDetailsWebservice);

                // parseResponse catches its own errors and does not throw, so whatever the server
                // sent, including a status-0 reply, is cached by the next two lines.
                response = parseResponse(context, postResponse);
                // The caller's responseVO is changed in place: its response text becomes the raw
                // reply, and setResponseInDB stores it under the id the caller set.
                responseVO.setResponse(postResponse.toString());
                dbAdapter.setResponseInDB(context, responseVO);
            } else {
                ResponseVO oldResponse = null;

                // A null responseVO leaves oldResponse null, which steers control into the network
                // branch below.
                if (responseVO != null) {
                    Utility.debugger("Android detail response from DB fetchOnline else..." + responseVO.getResponseId());
                    oldResponse = dbAdapter.getResponseFromDB(context,responseVO.getResponseId());
                }

                if (oldResponse != null) {
                    Utility.debugger("Android detail response from server if fetchOnline else..."+responseVO.getResponseId());
                    // The cached text is parsed back into JSON; if it is not valid JSON, the
                    // JSONException goes to the catch and the method returns status "0" without
                    // trying the network.
                    response = parseResponse(context, new JSONObject(oldResponse.getResponse()));
                } else {
                    Utility.debugger("Android detail response from server else fetchOnline else..."+responseVO.getResponseId());
                    // A cache miss behaves like online mode: fetch, parse, then store the reply so
                    // the next offline call for this id finds it.
                    JSONObject postResponse = sendRequest(AllURL.NEW_CRM1_URL +Tags.ProductDetailsWebservice, requestJSON);
                    response = parseResponse(context, postResponse);
                    responseVO.setResponse(postResponse.toString());
                    dbAdapter.setResponseInDB(context, responseVO);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ProductDetailVO dataVO=new  ProductDetailVO();
            dataVO.setStatus(false);
            dataVO.setMsg("exception");
            response.setStatus("0");
            response.setMsg("exception");
            response.setData(dataVO);
        }
        return response;
    }

    /**
     * Maps one product details JSON object to a ProductDetailVO. Status is set true first and
     * stays true whatever fails later, so status alone does not show whether fields were read. For
     * a missing key or a value the getter cannot convert, that field's setter is simply not
     * called. Example: {"name":"Tea","price":"4.5"} gives product name Tea and each price 4.5,
     * because org.json's getDouble accepts numeric strings.
     */
    public ProductDetailVO parseDirectJSONObject(Context context, JSONObject data) {
        ProductDetailVO productDetailVO = new ProductDetailVO();
        ArrayList<AttributeVO> attributeVOArrayList = new ArrayList<AttributeVO>(0);
        ArrayList<PackageVO> packageVOArrayList = new ArrayList<PackageVO>(0);
        // Two views of the same options: subAttributesMap keeps each attribute key's options in
        // reply order, while mMulAttributesMap indexes them by option id so the package loop can
        // look up titles.
        HashMap<String, ArrayList<SubAttributeVO>> subAttributesMap = new HashMap<String, ArrayList<SubAttributeVO>>(0);
        HashMap<String, HashMap<String, SubAttributeVO>> mMulAttributesMap = new HashMap<String, HashMap<String, SubAttributeVO>>(0);

        try {

            productDetailVO.setStatus(true);
            try {
                // getString also turns a non-string value into text, so a number 12 here becomes
                // "12".
                productDetailVO.setProduct_name(data.getString(PARAM_NAME));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                productDetailVO.setSmallImageUrl(data.getString(PARAM_IMAGE));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setUpcNumber(data.getString(PARAM_UPC));

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setSku(data.getString(PARAM_SKU));

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setSrp(data.getDouble(PARAM_SRP));

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                // All three ids come from productid inside one try, so they are set together or
                // not at all; the selected package id starts out as the product id.
                productDetailVO.setProductId(data.getString(PARAM_PRODUCT_ID));
                productDetailVO.setSelectedPakageId(data.getString(PARAM_PRODUCT_ID));
                productDetailVO.setMagentoId(data.getString(PARAM_PRODUCT_ID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setTypeId((data.getString(PARAM_TYPE_ID)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                productDetailVO.setDescription(data.getString(PARAM_PRODUCT_LONG_DESCRIPTION));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setShortdescription(data.getString(PARAM_PRODUCT_DESCRIPTION));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setUrl(data.getString(PARAM_URL));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setProductPickuponly(data.getString(PARAM_PRODUCT_PICKUPONLY));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setPickupCod(data.getString(PARAM_PICKUP_COD));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // qty_increment is checked with has first, so a missing key is skipped quietly instead
            // of printing a stack trace like the other fields.
            if (data.has(PARAM_QTY_INCREMENT)) {
                try {
                    productDetailVO.setQtyIncrement(data.getString(PARAM_QTY_INCREMENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                productDetailVO.setPickuponlyMsg(data.getString(PARAM_PRODUCT_PICKUPONLY_MSG));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // getInt converts the value and it is then stored as text: 5, 5.0 and 5.9 all
                // become "5", and a non-numeric value leaves the minimum unset.
                productDetailVO.setMinimumQty(String.valueOf(data.getInt(PARAM_MINIMUM_QTY)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setMaximumQty(String.valueOf(data.getInt(PARAM_MAXIMUM_QTY)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setMain_title(data.getString(PARAM_MAIN_TITLE));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Available stock is kept as an int while the stock status beside it stays text;
                // at package level stock_status is read with getInt instead.
                productDetailVO.setAvailableStock(data.getInt(PARAM_AVAILABLE_STOCK));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setStockStatus(data.getString(PARAM_STOCK_STATUS));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setProductdetailtype(data.getString(PARAM_PRODUCT_DETAIL_TYPE));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setProductHomeType(data.getString(PARAM_PRODUCT_HOME_TYPE));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setCashondelivery(data.getString(PARAM_COD));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setProduct_returnable(data.getString(PARAM_PRODUCT_RETURNABLE));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setProduct_return_days(data.getString(PARAM_PRODUCT_RETURN_DAYS));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setReturn_days(data.getString(PARAM_RETURN_DAYS));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setAvg_rating(data.getString(PARAM_AVG_RATINGS));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setTotal_rating(data.getString(PARAM_TOTAL_RATINGS));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setTotal_reviews(data.getString(PARAM_TOTAL_REVIEWS));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // price fills the per-unit price; getDouble accepts a number or a numeric string,
                // so "4.50" gives 4.5.
                productDetailVO.setEachPrice(data.getDouble(PARAM_PRICE));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                productDetailVO.setIs_in_wishlist(data.getString(PARAM_IS_IN_WISHLIST));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This condition reads specialprice outside a try, through optString: a missing key
            // reads as "" and gives 0.00, like an empty one, instead of skipping the blocks below.
            if(data.optString(PARAM_SPECIAL_PRICE).equalsIgnoreCase("")&&!data.optString(PARAM_SPECIAL_PRICE).equalsIgnoreCase("0")&&!data.optString(PARAM_SPECIAL_PRICE).equalsIgnoreCase("0.00")) {
                productDetailVO.setSpecialPrice(0.00);
            }else{
                // A non-empty special price goes to getDouble: "0" and "0.00" give 0.0, while
                // non-numeric text leaves the special price unset.
                try {
                    productDetailVO.setSpecialPrice(data.getDouble(PARAM_SPECIAL_PRICE));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Unlike specialprice, a missing group_price makes getString throw and leaves the
            // value unset; only an empty string maps to 0.00. The discount block below follows the
            // same rule.
            try {
                if(!data.getString(PARAM_GROUP_PRICE).equalsIgnoreCase("")){
                    productDetailVO.setGroupPrice(data.getDouble(PARAM_GROUP_PRICE));
                }else{
                    productDetailVO.setGroupPrice(0.00);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if(!data.getString(PARAM_DISCOUNT).equalsIgnoreCase("")){
                    productDetailVO.setDiscount(data.getDouble(PARAM_DISCOUNT));
                }else{
                    productDetailVO.setDiscount(0.00);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The list is set only after the loop, so one unreadable element drops the whole
                // image list, and a missing key leaves it unset.
                JSONArray imageJSON = data.getJSONArray(PARAM_PRODUCT_IMAGES);
                ArrayList<String> imageUrlList = new ArrayList<String>(0);
                for (int i = 0; i < imageJSON.length(); i++) {
                    imageUrlList.add(imageJSON.getString(i));
                }
                productDetailVO.setImageUrls(imageUrlList);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A missing or empty attribute_label leaves the three attribute setters uncalled
                // and attributeVOArrayList empty, so every package later gets an empty attribute
                // map.
                JSONArray attribute_label = data.getJSONArray(PARAM_ATTRIBUTE_LABLE);

                if (attribute_label != null && attribute_label.length() > 0) {
                    JSONObject attribute_options = data.getJSONObject(PARAM_ATTRIBUTE_OPTIONS);
                    productDetailVO.setAttributeLableJSON(attribute_label.toString());
                    productDetailVO.setAttributeOptionJSON(attribute_options.toString());
                    // Example: label [{id:"92",title:"Color",key:"color"}] with options
                    // {color:[{id:"15",title:"Red"}]} gives attribute Color, the list [Red] under
                    // "color", and the lookup "color" -> {"15" -> Red}.
                    for (int i = 0; i < attribute_label.length(); i++) {
                        AttributeVO attributeVO = new AttributeVO();
                        attributeVO.setId(attribute_label.getJSONObject(i).getString(PARAM_ID));
                        attributeVO.setTitle(attribute_label.getJSONObject(i).getString(PARAM_TITLE));
                        attributeVO.setKey(attribute_label.getJSONObject(i).getString(PARAM_KEY));
                        // The option array is found by the attribute's key, not its id. A key with
                        // no entry in attribute_options throws and ends the whole block, leaving
                        // the setters uncalled but keeping the attributes already added to
                        // attributeVOArrayList for the package loop.
                        JSONArray attribute_options_value = attribute_options.getJSONArray(attributeVO.getKey());
                        ArrayList<SubAttributeVO> containerArrayList = new ArrayList<SubAttributeVO>(0);
                        HashMap<String, SubAttributeVO> mSubAttributesMap = new HashMap<String, SubAttributeVO>(0);
                        for (int j = 0; j < attribute_options_value.length(); j++) {

                            SubAttributeVO containerVO = new SubAttributeVO();
                            containerVO.setId(attribute_options_value.getJSONObject(j).getString(PARAM_ID));
                            containerVO.setTitle(attribute_options_value.getJSONObject(j).getString(PARAM_TITLE));
                            containerVO.setParent_key(attributeVO.getKey());
                            containerArrayList.add(containerVO);

                            // A repeated option id keeps both entries in the list but only the
                            // later one in the id map.
                            mSubAttributesMap.put(containerVO.getId(), containerVO);

                        }
                        mMulAttributesMap.put(attributeVO.getKey(), mSubAttributesMap);
                        subAttributesMap.put(attributeVO.getKey(), containerArrayList);
                        attributeVOArrayList.add(attributeVO);


                    }
                    // Reached only if every attribute and every option parsed without error.
                    productDetailVO.setSubAttributesMap(mMulAttributesMap);
                    productDetailVO.setAttributeList(attributeVOArrayList);
                    productDetailVO.setSubAttributeVOHashMap(subAttributesMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //package list
            try {
                JSONArray packageJSONArray = data.getJSONArray(PARAM_PACKAGE_DETAILS);
                // One PackageVO is added per array element even if every field read fails, for
                // example when the element is not an object; the list is set on the product only
                // after the loop ends.
                for (int i = 0; i < packageJSONArray.length(); i++) {
                    PackageVO packageVO = new PackageVO();

                    try {
                        // The raw package JSON is kept as text alongside the parsed fields.
                        packageVO.setPackageDetialJSON(packageJSONArray.getJSONObject(i).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        packageVO.setPurchaseTypeId(packageJSONArray.getJSONObject(i).getString(PARAM_PURCHASE_TYPE_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        packageVO.setPackagePrice(packageJSONArray.getJSONObject(i).getDouble(PARAM_PRICE));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Same rule as the product-level group price: an empty string gives 0.00,
                        // while a missing key or non-numeric text leaves the value unset.
                        if(!packageJSONArray.getJSONObject(i).getString(PARAM_SPECIAL_PRICE).equalsIgnoreCase("")) {
                            packageVO.setSpecialPrice(packageJSONArray.getJSONObject(i).getDouble(PARAM_SPECIAL_PRICE));
                        }else{
                            packageVO.setSpecialPrice(0.00);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        packageVO.setDiscount(packageJSONArray.getJSONObject(i).getDouble(PARAM_DISCOUNT));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Package minimum and maximum quantities stay ints, unlike the product
                        // level, where they are stored as text.
                        packageVO.setMinimumQuantity(packageJSONArray.getJSONObject(i).getInt(PARAM_MINIMUM_QTY));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        packageVO.setMaximumQuantity(packageJSONArray.getJSONObject(i).getInt(PARAM_MAXIMUM_QTY));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        JSONArray imageJSONArray = packageJSONArray.getJSONObject(i).getJSONArray(PARAM_PRODUCT_IMAGES_URL);
                        ArrayList<String> imageList = new ArrayList<String>(0);
                        for (int k = 0; k < imageJSONArray.length(); k++) {

                            imageList.add(imageJSONArray.getString(k));

                        }
                        packageVO.setImageUrls(imageList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // This reads the top-level object, not the package, so each pass sets the
                        // product's main title to the same value read earlier.
                        productDetailVO.setMain_title(data.getString(PARAM_MAIN_TITLE));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        packageVO.setStockStatus(packageJSONArray.getJSONObject(i).getInt(PARAM_STOCK_STATUS));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        packageVO.setAvailableStock(packageJSONArray.getJSONObject(i).getInt(PARAM_AVAILABLE_STOCK));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The names cross: child_id fills the package's unique id and uniqueid
                        // fills its sub-product id.
                        packageVO.setUniqueID(packageJSONArray.getJSONObject(i).getString(PARAM_PRODUCT_CHILD_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        packageVO.setSubProductId(packageJSONArray.getJSONObject(i).getString(PARAM_UNIQUE_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if(!packageJSONArray.getJSONObject(i).getString(PARAM_GROUP_PRICE).equalsIgnoreCase("")) {
                            packageVO.setGroupPrice(packageJSONArray.getJSONObject(i).getDouble(PARAM_GROUP_PRICE));
                        }else{
                            packageVO.setGroupPrice(0.00);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Copies the product id parsed above; if productid was missing, this
                        // copies whatever the product VO holds for it.
                        packageVO.setProductId(productDetailVO.getProductId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Each package names its option per attribute under the attribute's key, for
                    // example {"color":"15"}; with the example above, that becomes color -> (id
                    // 15, title Red).
                    HashMap<String, SubAttributeVO> mAttributesHashMap = new HashMap<String, SubAttributeVO>(0);
                    for (int j = 0; j < attributeVOArrayList.size(); j++) {
                        try {
                            SubAttributeVO subAttributeVO = new SubAttributeVO();
                            subAttributeVO.setParent_key(attributeVOArrayList.get(j).getKey());
                            subAttributeVO.setId(packageJSONArray.getJSONObject(i).getString(attributeVOArrayList.get(j).getKey()));
                            // If the package lacks the key, or its id is not among the options,
                            // get returns null and getTitle throws, so that attribute is left out
                            // of this package's map while the others still resolve.
                            subAttributeVO.setTitle(mMulAttributesMap.get(attributeVOArrayList.get(j).getKey()).get(subAttributeVO.getId()).getTitle());
                            mAttributesHashMap.put(attributeVOArrayList.get(j).getKey(), subAttributeVO);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    packageVO.setAttributeMap(mAttributesHashMap);
                    packageVOArrayList.add(packageVO);
                }
                productDetailVO.setPackageList(packageVOArrayList);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // form_url is optional. Each entry yields a FormURLVO even when its name or url cannot
            // be read, and the list is set only if the whole array parses.
            if(data.has(PARAM_FORM_URL)) {
                try {
                    JSONArray FormURLJsonArray = data.getJSONArray(PARAM_FORM_URL);
                    ArrayList<FormURLVO> formURLVOs = new ArrayList<FormURLVO>(0);
                    for (int i = 0; i < FormURLJsonArray.length(); i++) {
                        FormURLVO mFormURLVO = new FormURLVO();
                        try {
                            mFormURLVO.setName(FormURLJsonArray.getJSONObject(i).getString(PARAM_NAME));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            mFormURLVO.setUrl(FormURLJsonArray.getJSONObject(i).getString(PARAM_URL));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        formURLVOs.add(mFormURLVO);
                    }
                    productDetailVO.setFormURLList(formURLVOs);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            //Custom Option
            try {

                JSONArray customOptions = data.getJSONArray(PARAM_CUSTOM_OPTION);
                ArrayList<CustomOptionVO> mCustomOptionVOs = new ArrayList<CustomOptionVO>(0);
                for (int i = 0; i < customOptions.length(); i++) {
                    // This getJSONObject sits outside the inner tries, so one non-object entry
                    // ends the whole custom option block and the list is never set.
                    JSONObject jsonObject = customOptions.getJSONObject(i);
                    CustomOptionVO mCustomOptionVO = new CustomOptionVO();
                    ArrayList<OptionVO> optionVOs=new ArrayList<OptionVO>(0);
                    try {
                        mCustomOptionVO.setId(jsonObject.getString(PARAM_ID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mCustomOptionVO.setIndex(jsonObject.getString(PARAM_INDEX));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mCustomOptionVO.setIs_required(jsonObject.getString(PARAM_IS_REQUIRED));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mCustomOptionVO.setName(jsonObject.getString(PARAM_NAME));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mCustomOptionVO.setType(jsonObject.getString(PARAM_PACK_TYPE));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mCustomOptionVO.setPrice(jsonObject.getDouble(PARAM_PRICE));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The option is added before its choices are parsed; if the choice array is
                    // missing or holds a non-object, the option stays in the list without choices.
                    mCustomOptionVOs.add(mCustomOptionVO);
                    try {
                        // Each choice is {value, name, type, price}, and each field is read in its
                        // own try like the fields above.
                        JSONArray optionJsonArray = jsonObject.getJSONArray(PARAM_OPTION);

                        for (int j = 0; j < optionJsonArray.length(); j++) {
                            JSONObject innerJsonObject = optionJsonArray.getJSONObject(j);

                            OptionVO optionVO = new OptionVO();
                            try {
                                optionVO.setValue(innerJsonObject.getString(PARAM_VALUE));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                optionVO.setName(innerJsonObject.getString(PARAM_NAME));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                optionVO.setType(innerJsonObject.getString(PARAM_PACK_TYPE));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                optionVO.setPrice(innerJsonObject.getDouble(PARAM_PRICE));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            optionVOs.add(optionVO);
                        }
                        mCustomOptionVO.setmOptionVOs(optionVOs);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                productDetailVO.setCustomOptionList(mCustomOptionVOs);
            }catch (Exception e){
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return productDetailVO;

    }


    /**
     * Unwraps the envelope {data: {status, msg, details}}. A status of 0 gives status "0" and the
     * message; any other integer gives "1", the message and the parsed details. Errors are caught
     * here and never thrown, so callers always get an object back.
     */
    public ServerResponseVO parseResponse(Context context, JSONObject data) {
        ServerResponseVO response = new ServerResponseVO();
        try {

            Utility.debugger("Android detail response detail..."+data.toString());
            // getInt also accepts numeric strings, so "0" counts as failure and "1" or 2 as
            // success; a missing data or status leaves the response with nothing set by this
            // method.
            if(data.getJSONObject(PARAM_DATA).getInt(PARAM_STATUS)==0){
                response.setStatus("0");
                response.setMsg(data.getJSONObject(PARAM_DATA).getString("msg"));
            }else{
                // Status is set before msg and details are read, so a reply lacking either keeps
                // status "1" with no data attached.
                response.setStatus("1");
                response.setMsg(data.getJSONObject(PARAM_DATA).getString("msg"));
                JSONObject jsonObject = data.getJSONObject(PARAM_DATA).getJSONObject(PARAM_DETAILS);
                try {
                    ProductDetailVO productDetailVO = parseDirectJSONObject(context, jsonObject);
                    response.setData(productDetailVO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Wraps HttpConnector and logs the reply. A null reply makes toString throw a
     * NullPointerException; that and any other failure is printed and rethrown, and in
     * getProductDetailVONamePare the catch turns it into status "0".
     */
    public JSONObject sendRequest(String url, JSONObject jsonObject) {
        try {
            JSONObject jsonObjectTemp = HttpConnector.getJSONObject(url, jsonObject);
            Utility.debugger("Android detail Response..." + jsonObjectTemp.toString());
            return jsonObjectTemp;
        } catch (Exception e) {

            e.printStackTrace();
            throw e;
        }
    }
}
