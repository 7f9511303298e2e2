/*
 * Passes each broadcast it gets on to MyIntentService as a wakeful start, so a wake lock is held
 * from this call until the service signals it is done.
 */
package com.ant.smasher.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class MyWakefulReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, intent.setComponent(new ComponentName(context, MyIntentService.class)));
    }
}
