/*
 * Makes a bare ListView the whole screen, then sends the history request for the product status in
 * the "productsts" extra, or 0 when the extra is absent. When the reply arrives, it is parsed into
 * HistoryResponse and the list gets one text row per recharge. An exception thrown while the
 * request is built or started is caught here, and the list stays empty.
 */
package com.lanlador.mylibrary.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.request.ApiRequestFactory;
import com.lanlador.mylibrary.model.HistoryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the recharges of the product status given in the "productsts" extra, as the server
 * answers them: number, amount and message.
 */
public class RechargeHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so that the anonymous callback can set the list's adapter once the reply arrives.
        final ListView rechargeList = new ListView(this);
        setContentView(rechargeList);
        try {
            APIcallUtill.getInstance(this, new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String result) {
                    HistoryResponse history = new Gson().fromJson(result, HistoryResponse.class);
                    List<String> rows = new ArrayList<>();
                    for (HistoryResponse.Recharge recharge : history.data.recharges) {
                        // Each row has two lines: the mobile number, two spaces and "₹ 20" for an
                        // amount of 20, then the message on the next line.
                        rows.add(recharge.mobile + "  ₹ " + recharge.amount + "\n" + recharge.message);
                    }
                    rechargeList.setAdapter(new ArrayAdapter<>(RechargeHistoryActivity.this, android.R.layout.simple_list_item_1, rows));
                }
            }).execute(ApiRequestFactory.getInstance(this).buildHistoryRequest(getIntent().getIntExtra("productsts", 0)).toString());
        } catch (Exception e) {

        }
    }
}
