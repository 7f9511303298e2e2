package com.ant.smasher;

import static org.junit.Assert.assertEquals;

import android.widget.RelativeLayout;

import com.ant.smasher.activity.Main_secActivity;
import com.ant.smasher.utils.Constant;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        Host.signIn();
    }

    @Test
    public void bannersCarryTheBannerUnit() {
        Constant.BANNER_ADS = "ca-app-pub-0000/banner";
        Main_secActivity main = Robolectric.buildActivity(Main_secActivity.class).setup().get();
        for (int id : new int[]{R.id.bannerAdContainer, R.id.bannerAdContainer_top}) {
            AdView ad = (AdView) ((RelativeLayout) main.findViewById(id)).getChildAt(0);
            assertEquals("ca-app-pub-0000/banner", ad.getAdUnitId());
        }
    }
}
