/*
 * Describes one entry of the usernotification array in the init response: an id, message text, a
 * date string and an integer status. Gson maps the entry, and it is parcelable so it can sit in
 * the init Data list.
 */
package com.lanlador.mylibrary.model.initmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Usernotification implements Parcelable
{

    @SerializedName("id")
    @Expose
    public Integer notificationId;
    @SerializedName("msg")
    @Expose
    public String message;
    /**
     * The date stays a raw String; nothing here parses or validates its format.
     */
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("sts")
    @Expose
    public Integer status;

    /**
     * Reads id, message, date and status back in the order writeToParcel wrote them, so nulls come
     * back as nulls.
     */
    public final static Parcelable.Creator<Usernotification> CREATOR = new Creator<Usernotification>() {


        @SuppressWarnings({
            "unchecked"
        })
        public Usernotification createFromParcel(Parcel in) {
            Usernotification instance = new Usernotification();
            instance.notificationId = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.message = ((String) in.readValue((String.class.getClassLoader())));
            instance.date = ((String) in.readValue((String.class.getClassLoader())));
            instance.status = ((Integer) in.readValue((Integer.class.getClassLoader())));
            return instance;
        }

        // Supplies a typed array when the platform unparcels several notifications at once.
        public Usernotification[] newArray(int size) {
            return (new Usernotification[size]);
        }

    }
    ;

    /**
     * Keep this sequence in step with createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(notificationId);
        dest.writeValue(message);
        dest.writeValue(date);
        dest.writeValue(status);
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
