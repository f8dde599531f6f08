package com.lanlador.mylibrary.c;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Answers whether an app is installed on this device, from the package manager.
 */
public class PackageNameDatabase {
    private PackageManager packageManager;

    public PackageNameDatabase(Context context) {
        this.packageManager = context.getPackageManager();
    }

    /**
     * Returns a new instance on every call. Nothing is cached.
     */
    public static PackageNameDatabase getInstance(Context context) {
        return new PackageNameDatabase(context);
    }

    public boolean containsPackage(String packageName) {
        try {
            // Flags 0: only whether the package exists matters.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // Only an unknown package gives false. Other exceptions reach the caller.
            return false;
        }
    }
}
