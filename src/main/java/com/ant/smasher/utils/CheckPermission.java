package com.ant.smasher.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class CheckPermission {

    /** Whether READ_PHONE_STATE or READ_CONTACTS is still to be asked for. */
    public static boolean isReadContact(Context context) {
        // Either permission missing is enough to ask; returns false only when both are granted.
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED;
    }
}
