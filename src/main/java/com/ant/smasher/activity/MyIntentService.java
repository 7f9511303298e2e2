/*
 * Background service that receives intents handed over by MyWakefulReceiver, uses nothing from
 * them, and releases the wake lock that the receiver acquired.
 */
package com.ant.smasher.activity;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;

public class MyIntentService extends IntentService {

    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;

    public MyIntentService() {
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        intent.getExtras();

        // Release the wake lock provided by the BroadcastReceiver.
        MyWakefulReceiver.completeWakefulIntent(intent);
    }



}
