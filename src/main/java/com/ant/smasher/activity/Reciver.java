/*
 * Judges a package named by a broadcast against an ad threshold. While Constant.IS_INSTALL is
 * true, it reads the APK size of the package in the intent's data URI, formats it in kilobytes,
 * and compares it with SplashActivity.ads_mb. It reports success or rejection through
 * AdvertiseActivity.finalActivity.pendingTask and shows a matching toast.
 */
package com.ant.smasher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.ant.smasher.utils.Constant;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Reciver extends BroadcastReceiver {

    public static long getApkSize(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        String filePath = applicationInfo.publicSourceDir;
        return new File(filePath).length();
    }

    /**
     * Divides the byte count by 1024 and formats it to two decimals with US symbols, so the
     * separator is always a point and there is no grouping. For example, 2,621,440 bytes gives
     * "2560.00 KB".
     */
    public static String formatFileSize(long size) {
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(size / 1024.0).concat(" KB");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri packageData = intent.getData();
        // For a data URI such as package:com.example.app, the scheme-specific part is the bare
        // package name.
        String packageName = packageData.getEncodedSchemeSpecificPart();

        if(Constant.IS_INSTALL){
            Log.e("packagename", packageName);

            try{
                long size = getApkSize(context, packageName);
                Log.e("size", size+"");
                String sizeText = formatFileSize(size);
                Log.e("unit", sizeText);
                // Splitting on the space keeps only the numeric part, e.g. "2560.00", which
                // Double.parseDouble accepts.
                String sizeInKb = sizeText.split(" ")[0];
                Log.e("unit_substring", sizeInKb);

                // The kilobyte figure is compared directly with SplashActivity.ads_mb; only a
                // strictly greater size counts as success.
                if(Double.parseDouble(sizeInKb) > SplashActivity.ads_mb){
                    Toasty.normal(context, "Success", Toast.LENGTH_SHORT).show();
                    Constant.IS_INSTALL = true;
                    AdvertiseActivity.finalActivity.pendingTask(Constant.SUCCESS_INSTALL);
                }else{
                    Toast.makeText(context, "Fail! Because You didn't install same app", Toast.LENGTH_LONG).show();
                    AdvertiseActivity.finalActivity.pendingTask(Constant.REJECT_INSTALL);
                }

            }catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
            }
        }


    }


}
