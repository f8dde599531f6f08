package com.lanlador.mylibrary.d;

import android.content.Context;

import com.lanlador.mylibrary.Utill.APIcallUtill;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

/**
 * Uploads the file at the given path and hands the server's answer, the stored path as a JSON
 * string, to UploadCallback on the main thread.
 */
public class FileUploadTask extends APIcallUtill {

    public interface UploadCallback {
        void onUploaded(String result);
    }

    public FileUploadTask(Context context, final UploadCallback uploadCallback) {
        super(context, new APIResponse() {
            @Override
            public void getResponse(String result) {
                uploadCallback.onUploaded(result);
            }
        });
    }

    @Override
    protected String doInBackground(String... paths) {
        // Only the first path is uploaded.
        File file = new File(paths[0]);
        try (InputStream in = new FileInputStream(file)) {
            // The name is URL-encoded so that spaces or & in it keep the query intact. The body is
            // the file's raw bytes.
            return post("upload?name=" + URLEncoder.encode(file.getName(), "UTF-8"), "application/octet-stream", in);
        } catch (IOException e) {
            // A missing or unreadable file gives null, so the callback is not called.
            return null;
        }
    }
}
