package com.lanlador.mylibrary.Utill.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the server requests: the event name under "evt" and its values under "param".
 */
public class ApiRequestFactory {

    /**
     * Returns a new factory on every call. Nothing is cached.
     */
    public static ApiRequestFactory getInstance(Context context) {
        return new ApiRequestFactory();
    }

    /**
     * The recharge products of one product status, and the balance.
     */
    public JSONObject buildProductsRequest(int productStatus) throws JSONException {
        // E.g. status 2 gives {"evt":"products","param":{"productsts":2}}.
        return build("products", new JSONObject().put("productsts", productStatus));
    }

    public JSONObject buildPurchaseRequest(int paymentStatus, int productId, int amount, String mobile,
                                           String upiId, String qrPath, String note) throws JSONException {
        // JSONObject.put drops the key when the value is null, so a null mobile, upiId, qrPath or
        // note is not sent at all.
        return build("purchase", new JSONObject().put("paysts", paymentStatus).put("id", productId)
                .put("amt", amount).put("mobile", mobile).put("upi", upiId).put("qrpath", qrPath).put("note", note));
    }

    /**
     * The recharges made of one product status.
     */
    public JSONObject buildHistoryRequest(int productStatus) throws JSONException {
        return build("history", new JSONObject().put("productsts", productStatus));
    }

    private JSONObject build(String event, JSONObject param) throws JSONException {
        // Callers send this object's toString() as the request body.
        return new JSONObject().put("evt", event).put("param", param);
    }
}
