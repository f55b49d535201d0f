/*
 * Holds the return-reason response and parcels it as one Gson JSON string, parsed back into a new
 * object, so ReasonDetails needs no Parcelable code.
 */
package com.fendano.NaturesCart.comman.services.gsonvo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/** Return reasons {"data": {"reason": [{reason_id, return_reason}]}}; parcelled as its JSON. */
public class GetReasonData implements Parcelable {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        /**
         * Null when data has no "reason" key; both ReasonDetails values stay Strings as received.
         */
        private ArrayList<ReasonDetails> reason;

        public ArrayList<ReasonDetails> getReason() { return reason; }
    }

    public static class ReasonDetails {
        private String reason_id, return_reason;

        public String getReason_id() { return reason_id; }
        public String getReturn_reason() { return return_reason; }
    }

    public int describeContents() { return 0; }

    /**
     * Must stay in step with createFromParcel, which reads back exactly this one string.
     */
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(new Gson().toJson(this)); }

    public static final Creator<GetReasonData> CREATOR = new Creator<GetReasonData>() {
        public GetReasonData createFromParcel(Parcel in) { return new Gson().fromJson(in.readString(), GetReasonData.class); }
        public GetReasonData[] newArray(int size) { return new GetReasonData[size]; }
    };
}
