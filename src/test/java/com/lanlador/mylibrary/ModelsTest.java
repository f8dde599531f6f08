/*
 * Checks that the init and ad-request reply models lose nothing when they are written to a Parcel
 * and read back. Each test gives a reply that fills every field, nested lists included. It then
 * compares the JSON tree that Gson writes from the copy with the parsed input, so a field that
 * writeToParcel or the CREATOR drops, reorders or misreads makes the two trees differ.
 */
package com.lanlador.mylibrary;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lanlador.mylibrary.model.adreqmodel.AdRequestModel;
import com.lanlador.mylibrary.model.initmodels.InitModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {
    private final Gson gson = new Gson();

    /**
     * Reads the reply with Gson, sends it through a Parcel and checks that the copy gives back
     * every key of the reply.
     */
    private <T extends Parcelable> void assertKeptThroughParcel(String json, Class<T> type, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        gson.fromJson(json, type).writeToParcel(parcel, 0);
        // Rewinds before reading; without it, createFromParcel would start at the end of the
        // written data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        // JsonElement equality ignores key order but not values, so a missing key or a changed
        // value fails the test.
        assertEquals(JsonParser.parseString(json), gson.toJsonTree(copy));
    }

    @Test
    public void initReplyKeepsEveryField() {
        // Most values differ from their type's default, e.g. uid 7 and lists that aren't empty, so
        // a field lost in the parcel cannot match by accident.
        assertKeptThroughParcel("{\"evt\":\"init\",\"param\":\"p\",\"sts\":true,\"data\":{\"uid\":7,\"usersts\":1,"
                + "\"msg\":\"hello\",\"weblink\":\"http://w.test\",\"isupdate\":false,\"date\":\"2026-12-12\",\"adid\":\"ad9\","
                + "\"blockapplist\":[{\"id\":1,\"appname\":\"A\",\"package\":\"a.b\",\"icon\":\"ai\"}],"
                + "\"tasklist\":[{\"ucid\":2,\"amt\":30,\"appname\":\"T\",\"package\":\"t.t\",\"icon\":\"ti\",\"sts\":1}],"
                + "\"usernotification\":[{\"id\":3,\"msg\":\"n\",\"date\":\"d\",\"sts\":0}]}}", InitModel.class, InitModel.CREATOR);
    }

    @Test
    public void adRequestReplyKeepsEveryField() {
        assertKeptThroughParcel("{\"evt\":\"adreq\",\"param\":\"p\",\"sts\":true,\"data\":{\"uid\":7,\"ucid\":8,\"amt\":9,"
                + "\"title\":\"t\",\"text\":\"x\",\"img\":\"i\",\"url\":\"u\",\"beforeadmsg\":\"b\",\"msg\":\"m\","
                + "\"beforeclicktime\":1,\"afterclicktime\":2,\"taketime\":3,\"expiretime\":4,\"reqtp\":5,"
                + "\"isstrictly\":true,\"sts\":false}}", AdRequestModel.class, AdRequestModel.CREATOR);
    }
}
