package com.ant.smasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import backend.Backend;

import com.ant.smasher.activity.GoogleActivity;
import com.ant.smasher.activity.ShareActivity;
import com.ant.smasher.activity.TasktabActivity;
import com.ant.smasher.frag.FragMyChain;
import com.ant.smasher.frag.FragPaymentRequest;
import com.ant.smasher.frag.HistoryActivity;
import com.ant.smasher.utils.Constant;
import com.google.android.gms.ads.AdView;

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
public class RedeemScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private FragPaymentRequest screen;

    @Before
    public void setUp() throws Exception {
        Host.signIn();
        // The drawer header shows this invite code.
        app.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE).edit().putString("User_invite", "SMASH42").commit();
        Constant.BANNER_ADS = "ca-app-pub-0000/banner";
        // Set directly, because the drawer's Telegram and video items read them from Constant.
        Constant.TELEGRAM = "https://t.me/smasher_news";
        Constant.VIDEO = "https://video.example.com/smasher";
        screen = Robolectric.buildActivity(FragPaymentRequest.class).setup().get();
        Host.settle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Map<String, String> transfer(String mobile, String amount) throws Exception {
        // Cleared first, so a missing send_request entry means this transfer sent nothing.
        Backend.received.clear();
        ((TextView) screen.findViewById(R.id.etMobile)).setText(mobile);
        ((TextView) screen.findViewById(R.id.etAmount)).setText(amount);
        screen.findViewById(R.id.ivTransfer).performClick();
        Host.settle();
        return Backend.received.get("send_request");
    }

    @Test
    public void walletHistoryAndAdsShow() {
        // The wallet figures are shown with two decimals: 150 in all, 100 paid (the balance) and
        // 50 from referrals.
        assertEquals("150.00", text(R.id.tvBalance));
        assertEquals("100.00", text(R.id.tvPaidbyUs));
        assertEquals("50.00", text(R.id.tvReferral));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rvHistory)).getAdapter().getCount());
        AdView banner = (AdView) ((RelativeLayout) screen.findViewById(R.id.bannerAdContainer)).getChildAt(0);
        assertEquals("ca-app-pub-0000/banner", banner.getAdUnitId());
        // Once settled, at least one open dialog is something other than a ProgressDialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && !(d instanceof ProgressDialog)));
    }

    @Test
    public void transferWithinBalanceLowersIt() throws Exception {
        Map<String, String> sent = transfer("9876543210", "40");
        // With no method chosen, the default payment method identifier is sent.
        assertEquals("977D773C-3561-480F-95B7-BF18C12F3450", sent.get("payment_method"));
        assertEquals("Redeem request of 40 sent", ShadowToast.getTextOfLatestToast());
        // A transfer of 40 takes the shown balance from 100.00 to 60.00, and the backend adds a
        // third history entry, index 2, marked Pending.
        assertEquals("60.00", text(R.id.tvPaidbyUs));
        assertEquals("Pending", Backend.data.account.history.get(2).get("status"));
    }

    @Test
    public void alternateMethodIsSent() throws Exception {
        // Choosing the other radio button changes only the payment method identifier that is sent.
        screen.findViewById(R.id.rbAlternateMethod).performClick();
        assertEquals("A1D08C25-06A6-4EB0-90E5-CEA153741003", transfer("9876543210", "40").get("payment_method"));
    }

    @Test
    public void refusedTransferPointsToNotifications() throws Exception {
        // 500 is more than the balance of 100, so the backend refuses it, adds a third
        // notification explaining why, and leaves the balance at 100.
        transfer("9876543210", "500");
        assertEquals("Please check redeem amount in notification", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.data.account.notifications.get(2).get("message").startsWith("Redeem of 500 refused"));
        assertEquals(100.0, Backend.data.account.balance, 0);
    }

    @Test
    public void emptyFieldsAndShortNumbersAreNotSent() throws Exception {
        // An empty number, a three-digit number or an empty amount each stops the transfer before
        // any request, with its own toast.
        assertNull(transfer("", "40"));
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(transfer("987", "40"));
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(transfer("9876543210", ""));
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerItemsOpenTheirTargets() {
        ViewGroup nav = screen.findViewById(R.id.nav_view);
        assertEquals("9876543210", text(R.id.txt_mobile));
        assertEquals("SMASH42", ((TextView) nav.findViewById(R.id.txt_refer_code)).getText().toString());
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The expected result of each drawer item, in order: an activity class name, a VIEW
        // intent's URI, or a toast text when nothing starts. Telegram toasts here because its
        // package is absent, and the last item also logs out.
        String[] targets = {TasktabActivity.class.getName(), "https://video.example.com/smasher", FragPaymentRequest.class.getName(),
                HistoryActivity.class.getName(), FragMyChain.class.getName(), ShareActivity.class.getName(),
                "Telegram not Installed", "market://details?id=com.ant.smasher", GoogleActivity.class.getName()};
        shadowOf(screen).clearNextStartedActivities();
        for (int i = 0; i < targets.length; i++) {
            // The toolbar child with a content description is the button that opens the drawer, so
            // the drawer is reopened before each item.
            for (int c = 0; c < toolbar.getChildCount(); c++) {
                if (toolbar.getChildAt(c).getContentDescription() != null) toolbar.getChildAt(c).performClick();
            }
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            // Child 0 is skipped; item i sits at child i + 1.
            nav.getChildAt(i + 1).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // No started intent means the item only toasted; an intent with a component opened a
            // screen, and otherwise its data URI is compared.
            String opened = next == null ? ShadowToast.getTextOfLatestToast()
                    : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
            assertEquals(targets[i], opened);
            // Every item closes the drawer after acting.
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        // The last item clears the logged flag and finishes the screen.
        assertNull(app.getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).getString("logged", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void telegramItemOpensTheLinkWhenInstalled() {
        Host.installTelegram();
        shadowOf(screen).clearNextStartedActivities();
        ((ViewGroup) screen.findViewById(R.id.nav_view)).getChildAt(7).performClick();
        assertEquals("https://t.me/smasher_news", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOpensTasks() {
        // Back leads to the tasks screen.
        screen.onBackPressed();
        assertEquals(TasktabActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
