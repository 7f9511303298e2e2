package com.ant.smasher.utils;

import com.ant.smasher.gson.MainResp;

public class Constant {
    // Ad unit codes and their sources, set from the start response.
    public static String BANNER_ADS = "", INTERSTITIAL_ADS = "", NATIVE_ADS = "";
    public static String ADS_TYPE_BANNER = "", ADS_TYPE_INTERSTITIAL = "", ADS_TYPE_NATIVE = "";
    /**
     * Null until the start response sets them.
     */
    public static String TELEGRAM, VIDEO, DESCRIPTION;
    public static MainResp mainResp;

    // The "Token" header, and the post_token field, that every request carries.
    public static String Auth_TOKEN = "smasher-app-token";
    public static String TOKEN = "smasher-post";
    /**
     * In milliseconds: 30 * 1000 is 30 seconds.
     */
    public static int TIMEOUT = 30 * 1000;

    public static boolean IS_FIRST_TIME = true;
    // Whether an install task waits for its app to arrive.
    public static boolean IS_INSTALL = false;
    /**
     * Sent as the install_task status field.
     */
    public static final String SUCCESS_INSTALL = "1", REJECT_INSTALL = "0";
}
