/*
 * Robolectric tests of the install-task flow and of the wakeful receiver, each run after signing
 * in to a fresh backend. Some tests add a package while AdvertiseActivity is open. They then check
 * the toasts, the status posted to install_task and the account's balance. Another test sends the
 * wakeful broadcast and watches its wake lock until MyIntentService has run.
 */
package com.ant.smasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.PowerManager;

import backend.Backend;

import com.ant.smasher.activity.AdvertiseActivity;
import com.ant.smasher.activity.MyIntentService;
import com.ant.smasher.activity.MyWakefulReceiver;
import com.ant.smasher.utils.Constant;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstallAndWakefulTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Restarts the backend, so every test starts from the same balance of 100.
        Host.signIn();
    }

    /** Adds a package whose APK has the given size, while AdvertiseActivity is open. */
    private void install(String name, long bytes) throws Exception {
        // The activity must exist first, so its receiver is registered when the broadcast arrives.
        Robolectric.buildActivity(AdvertiseActivity.class).setup();
        File apk = File.createTempFile(name, ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // A file of exactly this length stands for the APK. 2 * 1024 * 1024 bytes is 2048 KB,
            // above SplashActivity.ads_mb's 1024, while 100 * 1024 bytes is 100 KB, below it.
            file.setLength(bytes);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        // The package: data is what the activity's filter matches.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name)));
        // Lets the receiver's request reach the backend and the reply's toast run on the main
        // looper.
        Host.settle();
    }

    @Test
    @Config(qualifiers = "de")
    public void biggerAppIsCredited() throws Exception {
        install("com.example.game", 2 * 1024 * 1024);
        // Two toasts appear: "Success" first, then the backend's ResponseMsg, which is the latest.
        assertTrue(ShadowToast.showedToast("Success"));
        assertEquals("Install verified, reward added", ShadowToast.getTextOfLatestToast());
        assertEquals(Constant.SUCCESS_INSTALL, Backend.received.get("install_task").get("status"));
        // The credited install adds 10 to the starting balance of 100.
        assertEquals(110.0, Backend.data.account.balance, 0);
        assertEquals(160.0, Backend.data.account.total_earning, 0);
    }

    @Test
    public void smallerAppIsRejected() throws Exception {
        install("com.example.lite", 100 * 1024);
        assertTrue(ShadowToast.showedToast("Fail! Because You didn't install same app"));
        // A rejected install still posts the task, with REJECT_INSTALL, and leaves the balance at
        // 100.
        assertEquals(Constant.REJECT_INSTALL, Backend.received.get("install_task").get("status"));
        assertEquals(100.0, Backend.data.account.balance, 0);
    }

    @Test
    public void wakefulBroadcastHoldsTheLockUntilTheServiceIsDone() throws Exception {
        // An explicit intent to the receiver class, which passes it on to MyIntentService.
        app.sendBroadcast(new Intent(app, MyWakefulReceiver.class));
        Host.settle();
        // The service is only recorded as started and hasn't run yet, so the lock must still be
        // held.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyIntentService.class.getName(), started.getComponent().getClassName());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // Running the start command is what releases the lock; the work may end off the main
        // thread, so the loop polls for up to 100 × 20 ms, 2 seconds.
        Robolectric.buildService(MyIntentService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 100 && lock.isHeld(); i++) Thread.sleep(20);
        assertFalse(lock.isHeld());
    }
}
