/*
 * Gson model of the history reply, read through the data object into a list of recharges. Each
 * field takes the JSON key in its SerializedName, so "amt" fills amount and "msg" fills message.
 */
package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to the history request: the recharges made of one product status.
 */
public class HistoryResponse {

    @SerializedName("data")
    @Expose
    public Data data;

    public static class Data {
        @SerializedName("recharges")
        @Expose
        public List<Recharge> recharges;
    }

    public static class Recharge {
        @SerializedName("mobile")
        @Expose
        public String mobile;
        @SerializedName("amt")
        @Expose
        public int amount;
        @SerializedName("msg")
        @Expose
        public String message;
    }
}
