/*
 * Carries the payload of an AdRequestModel: numeric ids and amounts, display strings and several
 * timing values. Gson fills them from the short JSON keys, and they are copied field by field
 * through a Parcel. All fields are boxed types, so a key absent from the JSON stays null, and
 * writeValue and readValue carry that null across the Parcel.
 */
package com.lanlador.mylibrary.model.adreqmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data implements Parcelable
{

    @SerializedName("uid")
    @Expose
    public Integer userId;
    @SerializedName("ucid")
    @Expose
    public Integer userCampaignId;
    @SerializedName("amt")
    @Expose
    public Integer amount;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("text")
    @Expose
    public String text;
    @SerializedName("img")
    @Expose
    public String image;
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("beforeadmsg")
    @Expose
    public String beforeAdMessage;
    @SerializedName("msg")
    @Expose
    public String message;
    /**
     * The four Integer timing fields are kept exactly as Gson parsed them; nothing here converts
     * them or checks their unit or range.
     */
    @SerializedName("beforeclicktime")
    @Expose
    public Integer beforeClickTime;
    @SerializedName("afterclicktime")
    @Expose
    public Integer afterClickTime;
    @SerializedName("taketime")
    @Expose
    public Integer takeTime;
    @SerializedName("expiretime")
    @Expose
    public Integer expireTime;
    @SerializedName("reqtp")
    @Expose
    public Integer requestType;
    /**
     * This is a boxed Boolean, so an absent isstrictly key leaves it null, and unboxing it into a
     * boolean would then throw a NullPointerException.
     */
    @SerializedName("isstrictly")
    @Expose
    public Boolean isStrictly;
    @SerializedName("sts")
    @Expose
    public Boolean status;

    /**
     * Reads sixteen values in exactly the order writeToParcel writes them. If the two orders drift
     * apart, values land in the wrong fields: silently when neighbouring types match, and with a
     * ClassCastException when they don't.
     */
    public final static Parcelable.Creator<Data> CREATOR = new Creator<Data>() {


        @SuppressWarnings({
            "unchecked"
        })
        public Data createFromParcel(Parcel in) {
            Data instance = new Data();
            instance.userId = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.userCampaignId = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.amount = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.title = ((String) in.readValue((String.class.getClassLoader())));
            instance.text = ((String) in.readValue((String.class.getClassLoader())));
            instance.image = ((String) in.readValue((String.class.getClassLoader())));
            instance.url = ((String) in.readValue((String.class.getClassLoader())));
            instance.beforeAdMessage = ((String) in.readValue((String.class.getClassLoader())));
            instance.message = ((String) in.readValue((String.class.getClassLoader())));
            instance.beforeClickTime = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.afterClickTime = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.takeTime = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.expireTime = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.requestType = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.isStrictly = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.status = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            return instance;
        }

        // Lets the platform allocate a typed array when several of these objects are unparcelled
        // together.
        public Data[] newArray(int size) {
            return (new Data[size]);
        }

    }
    ;

    /**
     * The order here is the wire format that createFromParcel relies on, so a new field must be
     * added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userId);
        dest.writeValue(userCampaignId);
        dest.writeValue(amount);
        dest.writeValue(title);
        dest.writeValue(text);
        dest.writeValue(image);
        dest.writeValue(url);
        dest.writeValue(beforeAdMessage);
        dest.writeValue(message);
        dest.writeValue(beforeClickTime);
        dest.writeValue(afterClickTime);
        dest.writeValue(takeTime);
        dest.writeValue(expireTime);
        dest.writeValue(requestType);
        dest.writeValue(isStrictly);
        dest.writeValue(status);
    }

    /**
     * Returns zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return  0;
    }

}
