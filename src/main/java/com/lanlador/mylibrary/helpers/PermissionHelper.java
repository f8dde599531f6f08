package com.lanlador.mylibrary.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {

    /**
     * Answers whether external storage may be read. When it may not and checkOnly is false, the
     * user is asked for it, and the activity gets the answer under request code 201.
     */
    public static boolean hasReadPermission(Activity activity, boolean checkOnly) {
        boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (!granted && !checkOnly) {
            // The request is answered later, so this call still returns false. The grant arrives
            // in the activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
        }
        return granted;
    }
}
