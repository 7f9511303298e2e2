package com.ant.smasher.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareUri {

    public static void rateUS(Context context) {
        // This needs an app that handles market: links; with none, startActivity throws.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
