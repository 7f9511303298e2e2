package com.ant.smasher.activity;

/**
 * Holds only the install size threshold, as a static.
 */
public class SplashActivity {
    // The size in KB, as Reciver.formatFileSize gives it, that an installed app must exceed.
    public static double ads_mb = 1024;
}
