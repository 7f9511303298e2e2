package com.ant.smasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import backend.Backend;

import com.ant.smasher.frag.FragNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationScreenTest {

    @Before
    public void setUp() throws Exception {
        Host.signIn();
    }

    private FragNotification open() throws Exception {
        FragNotification screen = Robolectric.buildActivity(FragNotification.class).setup().get();
        Host.settle();
        // Once the reply is handled, no dialog may still be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    @Test
    public void listsTheAccountsNotificationsAndCloses() throws Exception {
        FragNotification screen = open();
        // The fresh backend account holds two notifications.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rvNotification)).getAdapter().getCount());
        screen.findViewById(R.id.img_drawer).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noNotificationsIsTold() throws Exception {
        // Emptying the account's list before opening makes the reply carry none.
        Backend.data.account.notifications.clear();
        open();
        assertEquals("No notification yet", ShadowToast.getTextOfLatestToast());
    }
}
