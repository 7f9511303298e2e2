/*
 * Builds every backend endpoint from one base address.
 */
package com.ant.smasher.utils;

public class URLs {
    // The backend's base address: the system property "smasher.server", or else this machine.
    public static final String BASE = System.getProperty("smasher.server", "http://127.0.0.1:8089/api/");
    /**
     * Each endpoint is BASE followed by its name, so BASE must end with a slash, as the default
     * does; otherwise the name runs into its last segment.
     */
    public static final String URL_START = BASE + "start";
    public static final String URL_DAILY_TASK_LIST_SPLASH = BASE + "daily_task_list";
    public static final String URL_NOTIFICATION_LIST = BASE + "notification_list";
    public static final String URL_WALLET = BASE + "wallet";
    public static final String HISTORY = BASE + "redeem_history";
    public static final String SEND_REQUEST = BASE + "send_request";
    public static final String URL_INSTALL_TASK = BASE + "install_task";
}
