/*
 * Holds the payload of an InitModel: user id and status, loosely typed message and web link
 * values, an update flag, a date, an ad id and three lists of Blockapplist, Tasklist and
 * Usernotification entries. Gson builds the lists from JSON arrays. The Parcel round trip writes
 * scalars with writeValue and lists with writeList, and createFromParcel reads them back in the
 * same sequence.
 */
package com.lanlador.mylibrary.model.initmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data implements Parcelable
{

    @SerializedName("uid")
    @Expose
    public Integer userId;
    @SerializedName("usersts")
    @Expose
    public Integer userStatus;
    /**
     * Typed as Object, so Gson stores whichever JSON value arrives, for example a String for a
     * JSON string or a Double for a number, and callers must check the type before use.
     */
    @SerializedName("msg")
    @Expose
    public Object message;
    @SerializedName("weblink")
    @Expose
    public Object webLink;
    @SerializedName("isupdate")
    @Expose
    public Boolean isUpdate;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("adid")
    @Expose
    public String adId;
    /**
     * Starts as null, and Gson also leaves it null when the key is missing. An empty JSON array
     * yields an empty list, while an absent key yields null.
     */
    @SerializedName("blockapplist")
    @Expose
    public List<Blockapplist> blockAppList = null;
    @SerializedName("tasklist")
    @Expose
    public List<Tasklist> taskList = null;
    @SerializedName("usernotification")
    @Expose
    public List<Usernotification> userNotificationList = null;

    public final static Parcelable.Creator<Data> CREATOR = new Creator<Data>() {


        // The unchecked suppression covers readArrayList, which returns a raw ArrayList that is
        // assigned to the typed list fields.
        @SuppressWarnings({
            "unchecked"
        })
        public Data createFromParcel(Parcel in) {
            Data instance = new Data();
            instance.userId = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.userStatus = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.message = in.readValue((Object.class.getClassLoader()));
            instance.webLink = in.readValue((Object.class.getClassLoader()));
            instance.isUpdate = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.date = ((String) in.readValue((String.class.getClassLoader())));
            instance.adId = ((String) in.readValue((String.class.getClassLoader())));
            // readArrayList yields null for a list written as null, otherwise a new list
            instance.blockAppList = in.readArrayList((Blockapplist.class.getClassLoader()));
            instance.taskList = in.readArrayList((Tasklist.class.getClassLoader()));
            instance.userNotificationList = in.readArrayList((Usernotification.class.getClassLoader()));
            return instance;
        }

        public Data[] newArray(int size) {
            return (new Data[size]);
        }

    }
    ;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userId);
        dest.writeValue(userStatus);
        dest.writeValue(message);
        dest.writeValue(webLink);
        dest.writeValue(isUpdate);
        dest.writeValue(date);
        dest.writeValue(adId);
        dest.writeList(blockAppList);
        dest.writeList(taskList);
        dest.writeList(userNotificationList);
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
