/*
 * Reads the stored account values from one private preferences file. init must run first, as App
 * does at start, or every getter fails on the null store.
 */
package com.ant.smasher.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in account's values, as the sign-in step stored them. */
public class PreferenceManager {
    public static final String PREF_NAME = "user_pref";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key that was never stored reads as an empty string, not null.
     */
    public static String getIMEI() {
        return prefs.getString("imei", "");
    }

    public static String getAuthKey() {
        return prefs.getString("auth_key", "");
    }

    public static String getAdsId() {
        return prefs.getString("ads_id", "");
    }

    public static String getContactNo() {
        return prefs.getString("contact_no", "");
    }
}
