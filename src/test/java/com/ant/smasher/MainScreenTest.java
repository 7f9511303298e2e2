package com.ant.smasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import backend.Backend;

import com.ant.smasher.activity.Main_secActivity;
import com.ant.smasher.activity.TasktabActivity;
import com.ant.smasher.utils.Constant;
import com.ant.smasher.utils.PreferenceManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.credentials.Credential;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.signIn();
    }

    private Main_secActivity open(Intent intent) throws Exception {
        // setup runs create, start and resume, so the requests the screen sends on creation go out
        // here.
        Main_secActivity main = Robolectric.buildActivity(Main_secActivity.class, intent).setup().get();
        Host.settle();
        // Drops the starts that setup caused, so a test sees only what its own clicks open.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    @Test
    public void bannersCarryTheBannerUnit() throws Exception {
        // Set before the screen is built, so both banner views are created with this unit.
        Constant.BANNER_ADS = "ca-app-pub-0000/banner";
        Main_secActivity main = open(null);
        // The bottom and top containers each hold an AdView as their first child.
        for (int id : new int[]{R.id.bannerAdContainer, R.id.bannerAdContainer_top}) {
            AdView ad = (AdView) ((RelativeLayout) main.findViewById(id)).getChildAt(0);
            assertEquals("ca-app-pub-0000/banner", ad.getAdUnitId());
        }
    }

    @Test
    public void startDetailsFillTheScreenAndSettings() throws Exception {
        Main_secActivity main = open(null);
        // Both texts come from the news data in the start reply.
        assertEquals("https://t.me/smasher_news", ((TextView) main.findViewById(R.id.txt_link)).getText().toString());
        assertEquals("Smasher news\nFinish your daily tasks and redeem your balance.",
                ((TextView) main.findViewById(R.id.txt_discription)).getText().toString());
        // The invite code and counter from the start reply are saved as strings in the
        // mysharedpref file.
        SharedPreferences prefs = app.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE);
        assertEquals("SMASH42", prefs.getString("User_invite", null));
        assertEquals("30", prefs.getString("Counter", null));
        assertEquals("ca-app-pub-0000/interstitial", Constant.INTERSTITIAL_ADS);
        assertEquals("ca-app-pub-0000/native", Constant.NATIVE_ADS);
        assertEquals("admob", Constant.ADS_TYPE_BANNER);
        // getPreferences uses the activity's own file; the login flag lives apart, in LoginPrefs.
        assertEquals("yes", main.getPreferences(Context.MODE_PRIVATE).getString("Register", null));
        assertEquals("logged", app.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).getString("logged", null));
    }

    @Test
    public void unknownAccountOrNoNetworkIsTold() throws Exception {
        // An auth key the backend doesn't know makes the start request fail, and the screen
        // finishes with the reply's message as a toast.
        app.getSharedPreferences(PreferenceManager.PREF_NAME, Context.MODE_PRIVATE).edit().putString("auth_key", "stolen").commit();
        assertTrue(open(null).isFinishing());
        assertEquals("Wrong auth key", ShadowToast.getTextOfLatestToast());

        // With no active network the screen only toasts, and the emptied received map shows that
        // nothing was sent.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Backend.received.clear();
        open(null);
        assertEquals("Required Data for Use App", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.received.isEmpty());
    }

    @Test
    public void dailyTaskReachesTheServer() throws Exception {
        open(null);
        // Backend.received is keyed by endpoint name, and each entry holds the form fields and the
        // Token header together.
        Map<String, String> request = Backend.received.get("daily_task_list");
        assertEquals(Backend.data.account.imei, request.get("user_imei"));
        assertEquals(Backend.data.account.auth_key, request.get("auth_key"));
        assertEquals(Constant.Auth_TOKEN, request.get("Token"));
    }

    @Test
    public void flagShowsRewardedAd() throws Exception {
        // The flag extra makes the screen show a rewarded ad, which appears here as a dialog.
        open(new Intent(app, Main_secActivity.class).putExtra("flag", true));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startButtonOpensTasksWithTheCredential() throws Exception {
        Credential credential = new Credential("player@example.com");
        // The credential given under the sign-in hints key must reach the tasks screen as the same
        // object.
        Main_secActivity main = open(new Intent(app, Main_secActivity.class).putExtra("com.mycompany.myapp.SIGNIN_HINTS", credential));
        main.findViewById(R.id.txt_start).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TasktabActivity.class.getName(), next.getComponent().getClassName());
        assertSame(credential, next.getParcelableExtra("com.mycompany.myapp.SIGNIN_HINTS"));
    }

    @Test
    public void linkOpensTelegramOnlyWhenInstalled() throws Exception {
        Main_secActivity main = open(null);
        // With Telegram absent, the click only toasts and starts nothing.
        main.findViewById(R.id.txt_link).performClick();
        assertEquals("Telegram not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // After the Telegram package is installed, the same click opens the news link as a VIEW
        // intent.
        Host.installTelegram();
        main.findViewById(R.id.txt_link).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://t.me/smasher_news", view.getDataString());
    }

    @Test
    public void permissionsAskedOnlyUntilGranted() throws Exception {
        // Neither permission is granted at first, so opening the screen asks for both, phone state
        // first.
        String[] asked = shadowOf(open(null)).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        assertEquals(Manifest.permission.READ_CONTACTS, asked[1]);

        // Once both are granted, a freshly opened screen asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        assertNull(shadowOf(open(null)).getLastRequestedPermission());
    }

    @Test
    public void backAsksBeforeClosing() throws Exception {
        Main_secActivity main = open(null);
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Closing Application", shadowOf(dialog).getTitle().toString());
        // The negative button only closes the dialog and leaves the screen running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.settle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }
}
