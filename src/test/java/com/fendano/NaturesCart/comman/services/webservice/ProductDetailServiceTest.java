/*
 * Tests how MultiAttributeProductService fetches product details from the test server and from the
 * local response cache. fetch builds a ResponseVO that holds only an id and passes it, a product
 * id and an online flag to getProductDetailVONamePare. details then requires status "1" and casts
 * the data. An online call stores the raw answer under the id through DBService. Offline, an id
 * that already has a cached answer returns that answer whatever product is asked for. Further
 * tests check how attributes, packages, form URLs, custom options and prices are parsed, including
 * empty or absent values and failing answers.
 */
package com.fendano.NaturesCart.comman.services.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fendano.NaturesCart.AppTestBase;
import com.fendano.NaturesCart.comman.db.helpers.DBService;
import com.fendano.NaturesCart.vos.CustomOptionVO;
import com.fendano.NaturesCart.vos.PackageVO;
import com.fendano.NaturesCart.vos.ProductDetailVO;
import com.fendano.NaturesCart.vos.ResponseVO;
import com.fendano.NaturesCart.vos.ServerResponseVO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductDetailServiceTest extends AppTestBase {
    /**
     * The Robolectric application context, passed to every service and DBService call in these
     * tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private ServerResponseVO fetch(String responseId, String productId, boolean online) {
        ResponseVO responseVO = new ResponseVO();
        responseVO.setResponseId(responseId);
        // Only the response id, product id and online flag vary between tests; the other three
        // string arguments are always the fixed values shown.
        return new MultiAttributeProductService().getProductDetailVONamePare(context, responseVO, productId, "", "1", "", online);
    }

    /**
     * Fails the test unless the status is "1", then casts the untyped data, so it suits only calls
     * that are expected to succeed.
     */
    private ProductDetailVO details(String responseId, String productId, boolean online) {
        ServerResponseVO response = fetch(responseId, productId, online);
        assertEquals("1", response.getStatus());
        return (ProductDetailVO) response.getData();
    }

    @Test
    public void fetchesOnlineStoresTheResponseAndReusesItOffline() {
        assertEquals("Organic Green Tea", details("pd", "101", true).getProduct_name());
        // The cached text is the server's raw answer, identified here by the SKU it contains.
        assertTrue(new DBService().getResponseFromDB(context, "pd").getResponse().contains("NC-TEA-101"));
        // the cached answer (101) wins over the product asked for, offline
        assertEquals("Organic Green Tea", details("pd", "102", false).getProduct_name());
        // The id "oats" has no cached answer yet, but the offline call still returns the product
        // and leaves its answer stored under that id.
        assertEquals("Rolled Oats", details("oats", "103", false).getProduct_name());
        assertTrue(new DBService().getResponseFromDB(context, "oats").getResponse().contains("NC-OAT-103"));
    }

    @Test
    public void parsesAttributesPackagesFormUrlsOptionsAndPrices() {
        ProductDetailVO p = details("p101", "101", true);
        // Attributes keep the answer's order, size first and then flavour, each as key and title.
        assertEquals("size Size, flavour Flavour", p.getAttributeList().get(0).getKey() + " " + p.getAttributeList().get(0).getTitle()
                + ", " + p.getAttributeList().get(1).getKey() + " " + p.getAttributeList().get(1).getTitle());
        List<String> packages = new ArrayList<>();
        for (PackageVO k : p.getPackageList()) {
            packages.add(k.getUniqueID() + " " + k.getSubProductId() + " " + k.getProductId() + " " + k.getAttributeMap().get("size").getTitle()
                    + "/" + k.getAttributeMap().get("flavour").getTitle() + " " + k.getPackagePrice() + " " + k.getSpecialPrice() + " " + k.getGroupPrice());
        }
        // Each line reads unique id, sub-product id, product id, size/flavour titles, then
        // package, special and group price. A missing special or group price reads 0.0, as for the
        // 250 g package.
        assertEquals(Arrays.asList("1011 101-100-plain 101 100 g/Plain 10.0 8.5 9.0", "1012 101-250-plain 101 250 g/Plain 22.0 0.0 0.0",
                "1013 101-100-mint 101 100 g/Mint 11.0 0.0 10.5"), packages);
        assertEquals("Brewing guide http://localhost/forms/green-tea-brewing", p.getFormURLList().get(1).getName() + " " + p.getFormURLList().get(1).getUrl());
        CustomOptionVO wrap = p.getCustomOptionList().get(0);
        // Reads the first custom option's name and required flag, its second choice's name, value
        // and price, and the choice count of the second custom option, which is 0.
        assertEquals("Gift wrap 1 Paper wrap 5012 2.5 0", wrap.getName() + " " + wrap.getIs_required() + " " + wrap.getmOptionVOs().get(1).getName() + " "
                + wrap.getmOptionVOs().get(1).getValue() + " " + wrap.getmOptionVOs().get(1).getPrice() + " " + p.getCustomOptionList().get(1).getmOptionVOs().size());
        // Product-level price fields parse to doubles: price 10.0, special 8.5, group 9.0,
        // discount 15.0.
        assertEquals("10.0 8.5 9.0 15.0", p.getEachPrice() + " " + p.getSpecialPrice() + " " + p.getGroupPrice() + " " + p.getDiscount());
    }

    @Test
    public void emptyPricesAndDiscountBecomeZero() throws Exception {
        ProductDetailVO p = details("p102", "102", true);
        // Empty price and discount strings on product 102 become 0.0 instead of failing.
        assertEquals("7.25 0.0 0.0 0.0", p.getEachPrice() + " " + p.getSpecialPrice() + " " + p.getGroupPrice() + " " + p.getDiscount());
        // A product without attributes leaves the attribute list null but still gets one package,
        // whose attribute map is empty.
        assertNull(p.getAttributeList());
        assertTrue(p.getPackageList().get(0).getAttributeMap().isEmpty());
        // no specialprice key at all: the prices after it are still read
        p = new MultiAttributeProductService().parseDirectJSONObject(context, new JSONObject("{price:'4.5',group_price:'4',discount:'10'}"));
        // A missing specialprice gives 0.0, while the strings "4" and "10" after it parse to 4.0
        // and 10.0.
        assertEquals("4.5 0.0 4.0 10.0", p.getEachPrice() + " " + p.getSpecialPrice() + " " + p.getGroupPrice() + " " + p.getDiscount());
    }

    @Test
    public void unknownProductOrABrokenResponseGivesStatusZeroWithAMessage() {
        ServerResponseVO response = fetch("p999", "999", true);
        // Product 999 is unknown to the test server, so the service returns status "0" with the
        // server's message.
        assertEquals("0 Product not found", response.getStatus() + " " + response.getMsg());
        assertNull(response.getData());
        ResponseVO broken = new ResponseVO();
        broken.setResponseId("broken");
        // An HTML body stored as the cached answer cannot be parsed as JSON. Offline, the service
        // reports this as status "0" with the message "exception" instead of throwing.
        broken.setResponse("<html>");
        new DBService().setResponseInDB(context, broken);
        response = fetch("broken", "101", false);
        assertEquals("0 exception", response.getStatus() + " " + response.getMsg());
    }
}
