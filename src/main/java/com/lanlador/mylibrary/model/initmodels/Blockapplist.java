/*
 * Describes one app entry from the blockapplist array of the init response: an id, name, package
 * and icon string. Gson maps the entry, and it is parcelable so it can travel inside the init Data
 * lists.
 */
package com.lanlador.mylibrary.model.initmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Blockapplist implements Parcelable
{

    @SerializedName("id")
    @Expose
    public Integer blockAppId;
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
     * Restores the four fields in the order writeToParcel writes them; readValue returns null for
     * any field that was null when written.
     */
    public final static Parcelable.Creator<Blockapplist> CREATOR = new Creator<Blockapplist>() {


        @SuppressWarnings({
            "unchecked"
        })
        public Blockapplist createFromParcel(Parcel in) {
            Blockapplist instance = new Blockapplist();
            instance.blockAppId = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.appName = ((String) in.readValue((String.class.getClassLoader())));
            instance.packageName = ((String) in.readValue((String.class.getClassLoader())));
            instance.iconUrl = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        // Used when the platform needs a typed array of these entries.
        public Blockapplist[] newArray(int size) {
            return (new Blockapplist[size]);
        }

    }
    ;

    /**
     * Writes id, name, package and icon, so this method and createFromParcel must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(blockAppId);
        dest.writeValue(appName);
        dest.writeValue(packageName);
        dest.writeValue(iconUrl);
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
