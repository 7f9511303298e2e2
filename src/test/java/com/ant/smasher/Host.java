package com.ant.smasher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import backend.Backend;

import com.ant.smasher.utils.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

/** The host's part: the backend stand-in, what sign-in leaves on the device, and the main looper. */
public class Host {

    /** Starts the backend afresh and stores its account as the signed-in one. */
    public static void signIn() throws Exception {
        // Restarting first gives every test the same starting account.
        Backend.start();
        Backend.Account account = Backend.data.account;
        Context app = RuntimeEnvironment.getApplication();
        // commit, not apply, so the values are written before any screen reads them.
        app.getSharedPreferences(PreferenceManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("imei", account.imei).putString("auth_key", account.auth_key)
                .putString("ads_id", account.ads_id).putString("contact_no", account.contact_no).commit();
        // A fixed ANDROID_ID, so every run reads the same one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a0e7b21d864");
    }

    public static void installTelegram() {
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(telegram);
    }

    /** Runs the main looper until the backend has had no request for a while and all is handled. */
    public static void settle() throws InterruptedException {
        int seen = -1, quiet = 0;
        // Ends after eight quiet rounds in a row, or after 200 rounds, which is at most 10 seconds
        // of real sleep.
        for (int i = 0; i < 200 && quiet < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Real sleep lets the HTTP client's threads run; idleFor only advances looper time.
            Thread.sleep(50);
            // A round is quiet only if no new request arrived and the looper has nothing left to
            // do.
            quiet = Backend.requests == seen && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            seen = Backend.requests;
        }
        // Handles whatever the last round queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
