package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply that carries a message for the user, such as the result of a purchase.
 */
public class MessageResponse {

    @SerializedName("data")
    @Expose
    public Data data;
    /**
     * A reply without "sts" reads as false.
     */
    @SerializedName("sts")
    @Expose
    public boolean status;

    public static class Data {
        @SerializedName("msg")
        @Expose
        public String message;
    }
}
