/*
 * Gives PreferenceManager its preferences store at process start, before any screen reads the
 * account's values.
 */
package com.ant.smasher;

import android.app.Application;

import com.ant.smasher.utils.PreferenceManager;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.init(this);
    }
}
