/*
 * Models an order-details response as a tree of plain nested classes read through getters.
 * Parcelling writes the Gson JSON of the outer object, or of a single ItemList, as one string and
 * parses it back with a new Gson, so the other nested classes need no Parcelable code. A round
 * trip gives an equal but separate tree. Null fields are left out of the JSON and come back null.
 */
package com.fendano.NaturesCart.comman.services.gsonvo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/** An order {"data": {"details": [...]}}; it and its items are parcelled as their JSON. */
public class GetOrderDetailsData implements Parcelable {
    /**
     * Null when the JSON has no "data" key; the same holds for each nested object and list below.
     */
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private ArrayList<Details> details;

        public ArrayList<Details> getDetails() { return details; }
    }

    /**
     * All values, latitude and longitude included, are Strings, so callers convert them and must
     * allow for null or non-numeric text.
     */
    public static class Details {
        private String order_code, status, payment_method, shipping_method, delivery_type, store_name, updated_date,
                currency_symbol, tracking_name, tracking_id, tracking_url, latitude, longitude;
        private DeliveryAddress delivery_address;
        private ArrayList<TrackOrder> track_order;
        private ArrayList<ItemList> item_list;

        public String getOrder_code() { return order_code; }
        public String getStatus() { return status; }
        public String getPayment_method() { return payment_method; }
        public String getShipping_method() { return shipping_method; }
        public String getDelivery_type() { return delivery_type; }
        public String getStore_name() { return store_name; }
        public String getUpdated_date() { return updated_date; }
        public String getCurrency_symbol() { return currency_symbol; }
        public String getTracking_name() { return tracking_name; }
        public String getTracking_id() { return tracking_id; }
        public String getTracking_url() { return tracking_url; }
        public String getLatitude() { return latitude; }
        public String getLongitude() { return longitude; }
        public DeliveryAddress getDelivery_address() { return delivery_address; }
        public ArrayList<TrackOrder> getTrack_order() { return track_order; }
        public ArrayList<ItemList> getItem_list() { return item_list; }
    }

    public static class DeliveryAddress {
        private String ship_fullname, ship_phone, ship_address, ship_state, ship_country, ship_city, ship_zipcode;

        public String getShip_fullname() { return ship_fullname; }
        public String getShip_phone() { return ship_phone; }
        public String getShip_address() { return ship_address; }
        public String getShip_state() { return ship_state; }
        public String getShip_country() { return ship_country; }
        public String getShip_city() { return ship_city; }
        public String getShip_zipcode() { return ship_zipcode; }
    }

    public static class TrackOrder {
        private String name, date, status;

        public String getName() { return name; }
        public String getDate() { return date; }
        public String getStatus() { return status; }
    }

    /**
     * Also Parcelable on its own, so a single item can go into a Parcel or Bundle without its
     * order.
     */
    public static class ItemList implements Parcelable {
        private String qty, name, sku, image, attribute_string, item_id;

        public String getQty() { return qty; }
        public String getName() { return name; }
        public String getSku() { return sku; }
        public String getImage() { return image; }
        public String getAttribute_string() { return attribute_string; }
        public String getItem_id() { return item_id; }

        public int describeContents() { return 0; }

        /**
         * Writes exactly one string and createFromParcel reads exactly one, so the two must change
         * together; flags are ignored.
         */
        public void writeToParcel(Parcel dest, int flags) { dest.writeString(new Gson().toJson(this)); }

        /**
         * Android finds this field by the name CREATOR, so it must stay public static under that
         * name.
         */
        public static final Creator<ItemList> CREATOR = new Creator<ItemList>() {
            public ItemList createFromParcel(Parcel in) { return new Gson().fromJson(in.readString(), ItemList.class); }
            public ItemList[] newArray(int size) { return new ItemList[size]; }
        };
    }

    public int describeContents() { return 0; }

    /**
     * Gson serialises the whole tree by reflection over the fields, nested items included;
     * ItemList.writeToParcel is not used here.
     */
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(new Gson().toJson(this)); }

    public static final Creator<GetOrderDetailsData> CREATOR = new Creator<GetOrderDetailsData>() {
        public GetOrderDetailsData createFromParcel(Parcel in) { return new Gson().fromJson(in.readString(), GetOrderDetailsData.class); }
        public GetOrderDetailsData[] newArray(int size) { return new GetOrderDetailsData[size]; }
    };
}
