/*
 * Describes one task entry from the tasklist array of the init response: campaign id, amount, app
 * name, package, icon and status. It moves through a Parcel so it can sit inside the init Data
 * list.
 */
package com.lanlador.mylibrary.model.initmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tasklist implements Parcelable
{

    @SerializedName("ucid")
    @Expose
    public Integer userCampaignId;
    @SerializedName("amt")
    @Expose
    public Integer amount;
    @SerializedName("appname")
    @Expose
    public String appName;
    @SerializedName("package")
    @Expose
    public String packageName;
    @SerializedName("icon")
    @Expose
    public String iconUrl;
    /**
     * This is an Integer, whereas the same sts key is a Boolean in the envelope classes, so the
     * JSON for this entry must carry a number or Gson fails to parse it.
     */
    @SerializedName("sts")
    @Expose
    public Integer status;

    /**
     * Restores six values in the order writeToParcel writes them; a missing key that Gson left
     * null comes back as null.
     */
    public final static Parcelable.Creator<Tasklist> CREATOR = new Creator<Tasklist>() {


        @SuppressWarnings({
            "unchecked"
        })
        public Tasklist createFromParcel(Parcel in) {
            Tasklist instance = new Tasklist();
            instance.userCampaignId = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.amount = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.appName = ((String) in.readValue((String.class.getClassLoader())));
            instance.packageName = ((String) in.readValue((String.class.getClassLoader())));
            instance.iconUrl = ((String) in.readValue((String.class.getClassLoader())));
            instance.status = ((Integer) in.readValue((Integer.class.getClassLoader())));
            return instance;
        }

        public Tasklist[] newArray(int size) {
            return (new Tasklist[size]);
        }

    }
    ;

    /**
     * The field order here defines the parcel layout that createFromParcel expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userCampaignId);
        dest.writeValue(amount);
        dest.writeValue(appName);
        dest.writeValue(packageName);
        dest.writeValue(iconUrl);
        dest.writeValue(status);
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
