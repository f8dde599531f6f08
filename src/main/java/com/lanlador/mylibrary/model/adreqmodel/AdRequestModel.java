/*
 * Holds one response envelope that Gson fills from the JSON keys evt, param, data and sts, and
 * that Android can pass between components as a Parcel. The nested Data payload travels as its own
 * Parcelable inside this one.
 */
package com.lanlador.mylibrary.model.adreqmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdRequestModel implements Parcelable
{

    @SerializedName("evt")
    @Expose
    public String event;
    @SerializedName("param")
    @Expose
    public Object param;
    @SerializedName("data")
    @Expose
    public Data data;
    @SerializedName("sts")
    @Expose
    public Boolean status;

    /**
     * Rebuilds an instance by reading the four values in the same order writeToParcel wrote them,
     * so changing either order without the other shifts every later field.
     */
    public final static Parcelable.Creator<AdRequestModel> CREATOR = new Creator<AdRequestModel>() {


        @SuppressWarnings({
            "unchecked"
        })
        public AdRequestModel createFromParcel(Parcel in) {
            AdRequestModel instance = new AdRequestModel();
            instance.event = ((String) in.readValue((String.class.getClassLoader())));
            instance.param = in.readValue((Object.class.getClassLoader()));
            instance.data = ((Data) in.readValue((Data.class.getClassLoader())));
            instance.status = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            return instance;
        }

        public AdRequestModel[] newArray(int size) {
            return (new AdRequestModel[size]);
        }

    }
    ;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(event);
        dest.writeValue(param);
        dest.writeValue(data);
        dest.writeValue(status);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written with this object.
        return  0;
    }

}
