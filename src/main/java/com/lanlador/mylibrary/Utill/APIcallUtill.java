/*
 * Runs one HTTP POST off the main thread with AsyncTask. onPreExecute shows a progress dialog from
 * ProgressDialogHelper, doInBackground sends the first argument as a UTF-8 body to the "api" path,
 * and onPostExecute dismisses the dialog and passes a non-null reply to the APIResponse.
 * Subclasses can override doInBackground to send another path and body through post and copy, and
 * still get the same dialog and callback handling. The context supplies both the dialog and the
 * server address resource.
 */
package com.lanlador.mylibrary.Utill;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.ui.dialogs.ProgressDialogHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one request to the server named by R.string.server_url and hands the reply body to
 * APIResponse on the main thread. The "Loading..." dialog shows while the call runs. When the call
 * fails, no reply is handed on.
 */
public class APIcallUtill extends AsyncTask<String, Void, String> {
    private Context context;
    private APIResponse apiResponse;
    private ProgressDialog progressDialog;

    public interface APIResponse {
        void getResponse(String result);
    }

    public APIcallUtill(Context context, APIResponse apiResponse) {
        this.context = context;
        this.apiResponse = apiResponse;
    }

    public static APIcallUtill getInstance(Context context, APIResponse apiResponse) {
        return new APIcallUtill(context, apiResponse);
    }

    @Override
    protected void onPreExecute() {
        // Created here rather than in the constructor, so the dialog exists only once execute runs
        // on the main thread; onPostExecute dismisses this same instance.
        progressDialog = ProgressDialogHelper.getInstance(context).createProgressDialog();
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... requests) {
        try {
            // Only requests[0] is sent, and any further arguments are ignored. An IOException from
            // post becomes null, which onPostExecute treats as no reply.
            return post("api", "application/json", new ByteArrayInputStream(requests[0].getBytes("UTF-8")));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Sends body to path under the server address and returns the reply body.
     */
    protected String post(String path, String contentType, InputStream body) throws IOException {
        // The path is joined straight onto the server_url string, with no separator added between
        // them.
        HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.server_url) + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = connection.getOutputStream()) {
            copy(body, out);
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // HttpURLConnection throws IOException here on an error status, so a failing reply reaches
        // doInBackground as an exception rather than as a body.
        try (InputStream in = connection.getInputStream()) {
            copy(in, reply);
        }
        return reply.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Loops until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // The dialog is dismissed before the null check, so a failed call also closes it.
        progressDialog.dismiss();
        if (result != null) {
            apiResponse.getResponse(result);
        }
    }
}
