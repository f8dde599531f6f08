package com.lanlador.mylibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to the products request: the recharge products of one status, the balance and the
 * largest amount allowed.
 */
public class ProductResponse {

    @SerializedName("data")
    @Expose
    public Data data;

    public static class Data {
        /**
         * In hundredths: 12345 is 123.45.
         */
        @SerializedName("bal")
        @Expose
        public int balance;
        @SerializedName("maxamt")
        @Expose
        public int maxAmount;
        /**
         * An absent list stays null, not empty. Other absent keys leave fields at null or 0.
         */
        @SerializedName("products")
        @Expose
        public List<Product> products;
    }

    public static class Product {
        @SerializedName("id")
        @Expose
        public int id;
        /**
         * The same key that the purchase request uses for paymentStatus.
         */
        @SerializedName("paysts")
        @Expose
        public int paymentStatus;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("img")
        @Expose
        public String imageUrl;
    }
}
