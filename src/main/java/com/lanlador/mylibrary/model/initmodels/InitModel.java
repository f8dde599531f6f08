/*
 * Wraps the init response: Gson maps evt, param, data and sts onto these fields. The object can be
 * passed through a Parcel together with its Data payload, which in turn carries the block, task
 * and notification lists.
 */
package com.lanlador.mylibrary.model.initmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InitModel implements Parcelable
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
    /**
     * This status is a Boolean, unlike the Integer sts in the list entry classes.
     */
    @SerializedName("sts")
    @Expose
    public Boolean status;

    /**
     * Reads event, param, data and status in the order writeToParcel writes them. Data is rebuilt
     * through its own CREATOR, which is found via the given class loader.
     */
    public final static Parcelable.Creator<InitModel> CREATOR = new Creator<InitModel>() {


        @SuppressWarnings({
            "unchecked"
        })
        public InitModel createFromParcel(Parcel in) {
            InitModel instance = new InitModel();
            instance.event = ((String) in.readValue((String.class.getClassLoader())));
            instance.param = in.readValue((Object.class.getClassLoader()));
            instance.data = ((Data) in.readValue((Data.class.getClassLoader())));
            instance.status = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            return instance;
        }

        public InitModel[] newArray(int size) {
            return (new InitModel[size]);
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
        return  0;
    }

}
