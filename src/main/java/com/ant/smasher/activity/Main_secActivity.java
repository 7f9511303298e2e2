/*
 * Shows the screen reached after sign-in. It records registration and login in preferences, can
 * load and auto-show a rewarded video, adds two smart banners, and posts to the start endpoint.
 * The start reply fills static Constant fields (ad unit codes, ad sources, news link, video and
 * description) and this screen's texts. onCreate starts all of this. The banners are built with
 * whatever codes Constant already holds, because the start reply arrives asynchronously and later.
 * The link text opens the news link in the messenger app, and the start button hands the sign-in
 * credential on to TasktabActivity.
 */
package com.ant.smasher.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.smasher.R;
import com.ant.smasher.gson.MainResp;
import com.ant.smasher.utils.CheckPermission;
import com.ant.smasher.utils.Constant;
import com.ant.smasher.utils.PreferenceManager;
import com.ant.smasher.utils.URLs;
import com.ant.smasher.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.MySSLSocketFactory;
import com.loopj.android.http.RequestParams;
import com.thekhaeng.pushdownanim.PushDownAnim;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.security.KeyStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the rewarded-video listener itself, so the ad instance created in rewardAds reports
 * its load and reward callbacks straight to this activity.
 */
public class Main_secActivity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Preference file written by the start reply handler: the invite value under "User_invite" and
     * the ad seconds under "Counter".
     */
    private static final String SHARED_PREF_NAME = "mysharedpref";
    String userId, dailyTaskParams;
    AdView bottomBannerAd, topBannerAd;
    TextView linkText, startButton, descriptionText;
    int adCount = 0;
    private RewardedVideoAd mRewardedVideoAd;
    private RelativeLayout bannerAdContainer;
    private RelativeLayout bannerAdContainer_top;

    /**
     * Snapshot of Constant.ADS_TYPE_INTERSTITIAL taken in onCreate, before the start reply can
     * change Constant, so later updates are not reflected here.
     */
    String interstitialAdsType;

    /**
     * Credential read from the launching intent, which may be absent and so null; it is passed
     * unchanged to TasktabActivity by the start button.
     */
    Credential signInCredential;

    /**
     * Requests a rewarded ad for the unit code in Constant.NATIVE_ADS; once it loads,
     * onRewardedVideoAdLoaded shows it at once.
     */
    private void loadRewardedVideoAd() {

        mRewardedVideoAd.loadAd(Constant.NATIVE_ADS,
                new AdRequest.Builder().build());
    }

    /**
     * Creates the shared rewarded-ad instance and attaches this listener before loading;
     * loadRewardedVideoAd relies on mRewardedVideoAd having been set here first.
     */
    private void rewardAds() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideoAd();
    }

    /**
     * Builds one smart banner per container, both with the same Constant.BANNER_ADS unit. Each
     * view is added to its container, then given the unit id, then loaded. Both containers must
     * already have been looked up in onCreate.
     */
    public void admobbanner(){

        bottomBannerAd = new AdView(this);
        bottomBannerAd.setAdSize(AdSize.SMART_BANNER);
        bannerAdContainer.addView(bottomBannerAd);
        bottomBannerAd.setAdUnitId(Constant.BANNER_ADS);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bottomBannerAd.loadAd(adRequest);


        topBannerAd = new AdView(this);
        topBannerAd.setAdSize(AdSize.SMART_BANNER);
        bannerAdContainer_top.addView(topBannerAd);
        topBannerAd.setAdUnitId(Constant.BANNER_ADS);
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        topBannerAd.loadAd(adRequest1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_sec);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        bannerAdContainer = findViewById(R.id.bannerAdContainer);
        bannerAdContainer_top = findViewById(R.id.bannerAdContainer_top);
        linkText = findViewById(R.id.txt_link);
        startButton = findViewById(R.id.txt_start);
        descriptionText = findViewById(R.id.txt_discription);

        signInCredential = getIntent().getParcelableExtra("com.mycompany.myapp.SIGNIN_HINTS");

        // getPreferences opens this activity's own private file, separate from "LoginPrefs";
        // commit writes synchronously before onCreate continues.
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        editor.putString("Register", "yes");
        editor.commit();

        SharedPreferences.Editor editor1 = getSharedPreferences("LoginPrefs", Context.MODE_PRIVATE).edit();
        editor1.putString("logged", "logged");
        editor1.commit();

        interstitialAdsType = Constant.ADS_TYPE_INTERSTITIAL;

        // getExtras() is null when the intent has no extras. The empty catch turns the resulting
        // exception into "no rewarded ad". A missing "flag" reads as false, with the same outcome.
        try{
            if (getIntent().getExtras().getBoolean("flag")){
                rewardAds();
            }
        }catch (Exception e){

        }

        // Banners are only built here when the configured banner source is not the value compared
        // at this line. The check uses the value Constant holds now, not the one the start reply
        // may set later.
        if(!Constant.ADS_TYPE_BANNER.equalsIgnoreCase("facebook")){
            admobbanner();
        }

        // Asynchronous; the link and description views keep their layout text until the reply
        // handler fills them.
        startDetail();

        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telegram();
            }
        });

        // PushDownAnim adds a press animation to the view and then installs this click listener on
        // it.
        PushDownAnim.setPushDownAnimTo(startButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_secActivity.this, TasktabActivity.class);
                intent.putExtra("com.mycompany.myapp.SIGNIN_HINTS", signInCredential);
                startActivity(intent);
            }
        });

        // When CheckPermission.isReadContact returns true, the phone-state and contacts
        // permissions are requested together under request code 10.
        boolean isReadPhone = CheckPermission.isReadContact(Main_secActivity.this);
        if (isReadPhone) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CONTACTS,

            }, 10);
        }

        // The daily task post runs only while Constant.IS_FIRST_TIME is true; nothing in this
        // class changes that flag.
        if (Constant.IS_FIRST_TIME) {
            dailyTask();
        }
    }

    /**
     * Posts the IMEI and auth key from PreferenceManager, with the Token header and
     * Constant.TIMEOUT, to the daily task endpoint. Its handler only calls the library defaults,
     * so the reply is not used here. When offline, a toast is shown and nothing is sent.
     */
    public void dailyTask() {
        if (Utils.isInternetConnected(Main_secActivity.this)) {
            Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            RequestParams params = new RequestParams();
            params.put("user_imei", PreferenceManager.getIMEI());
            params.put("auth_key", PreferenceManager.getAuthKey());

            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("Token", Constant.Auth_TOKEN);
            client.setTimeout(Constant.TIMEOUT);
            client.post(URLs.URL_DAILY_TASK_LIST_SPLASH, params, new DailyTaskResponseHandler());
            // Keeps the encoded form of the parameters just posted.
            dailyTaskParams = params.toString();
        } else {
            Toast.makeText(Main_secActivity.this, "Required Data for Use App", Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Every override only calls the superclass, so the daily task reply is received without any
     * effect on this screen.
     */
    public class DailyTaskResponseHandler extends JsonHttpResponseHandler {


        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    }

    /**
     * Posts the same IMEI and auth key as dailyTask, plus a User-Id header taken from userId, to
     * the start endpoint. Exceptions while building the request are printed and swallowed. When
     * offline, only a toast is shown.
     */
    public void startDetail() {
        if (Utils.isInternetConnected(Main_secActivity.this)) {
            try {
                RequestParams params = new RequestParams();
                params.put("user_imei", PreferenceManager.getIMEI());
                params.put("auth_key", PreferenceManager.getAuthKey());

                AsyncHttpClient client = new AsyncHttpClient();
                client.setTimeout(Constant.TIMEOUT);
                client.addHeader("Token", Constant.Auth_TOKEN);
                client.addHeader("User-Id", userId);
                client.post(URLs.URL_START, params, new StartDetailResponseHandler());

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(Main_secActivity.this, "Required Data for Use App", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {

        // Confirmation dialog. The negative button has a null listener, so it only dismisses the
        // dialog.
        new AlertDialog.Builder(this, R.style.MyDialogTheme)
                .setTitle("Closing Application")
                .setMessage("Are you sure you want to close this Application?")
                .setPositiveButton("Yeah", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the task to the background, then ends the process by killing its
                        // own pid and calling System.exit(1).
                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                    }
                })
                .setNegativeButton("Nope", null)
                .show();
    }

    /**
     * Applies the start reply. On success it stores the parsed response, the invite value, the ad
     * counter, the ad codes and sources, and the news fields, then updates the texts. If the
     * result is not true, it shows the server message and closes the screen.
     */
    public class StartDetailResponseHandler extends JsonHttpResponseHandler {


        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            // optBoolean reads a missing or non-boolean "Result" as false, which leads to the else
            // branch: show ResponseMsg and finish.
            if (response.optBoolean("Result")) {
                Gson gson = new Gson();
                // The TypeToken for a non-generic class resolves to MainResp itself.
                Type type = new TypeToken<MainResp>() {
                }.getType();
                // The whole reply is parsed into MainResp and stored statically in
                // Constant.mainResp, replacing any earlier value.
                Constant.mainResp = gson.fromJson(response.toString(), type);

                try {
                    SharedPreferences prefs = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();

                    try {
                        // getString throws when "user_invite" is missing; the key is then left
                        // unwritten and the trace is printed.
                        edit.putString("User_invite", response.getString("user_invite"));
                        edit.apply();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    Log.e("Exp", e.toString());
                }

                // If "AdSettingData" is missing, this stays null, and the loop condition below
                // ends the loop at once.
                JSONArray adSettingData = null;
                try {
                    adSettingData = response.getJSONArray("AdSettingData");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Every element writes the same "Counter" key, so only the last readable
                // ads_second survives. For example, entries 30 then 45 leave "45". An element
                // without ads_second is skipped.
                for(int i = 0; adSettingData != null && i<adSettingData.length(); i++)
                {
                    JSONObject adObject = null;
                    try {
                        adObject = adSettingData.getJSONObject(i);
                        String adsSecond = adObject.getString("ads_second");
                        Log.d("counter_sec", adsSecond);

                        SharedPreferences prefs = getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = prefs.edit();

                        edit.putString("Counter", adsSecond);
                        edit.apply();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // ads_type is matched exactly, case-sensitively, against "Banner", "Interstial"
                // and "Native". Other types are ignored. When a type repeats, the last entry's
                // code and source win.
                for (int i = 0; i < Constant.mainResp.manageAddData.size(); i++) {
                    if (Constant.mainResp.manageAddData.get(i).ads_type.equals("Banner")) {
                        Constant.BANNER_ADS = Constant.mainResp.manageAddData.get(i).ads_code;
                        Constant.ADS_TYPE_BANNER = Constant.mainResp.manageAddData.get(i).source_code;
                    }
                    if (Constant.mainResp.manageAddData.get(i).ads_type.equals("Interstial")) {
                        Constant.INTERSTITIAL_ADS = Constant.mainResp.manageAddData.get(i).ads_code;
                        Constant.ADS_TYPE_INTERSTITIAL = Constant.mainResp.manageAddData.get(i).source_code;
                    }
                    if (Constant.mainResp.manageAddData.get(i).ads_type.equals("Native")) {
                        Constant.NATIVE_ADS = Constant.mainResp.manageAddData.get(i).ads_code;
                        Constant.ADS_TYPE_NATIVE = Constant.mainResp.manageAddData.get(i).source_code;
                    }
                }
                // Each news entry overwrites the link, video and description and rewrites both
                // views, so the last entry is what remains. An empty list leaves Constant and the
                // views unchanged.
                for (int j = 0; j < Constant.mainResp.newsData.size(); j++) {
                    Constant.TELEGRAM = Constant.mainResp.newsData.get(j).telegram;
                    Constant.VIDEO = Constant.mainResp.newsData.get(j).video_url;
                    Constant.DESCRIPTION = Constant.mainResp.newsData.get(j).news_description;

                    linkText.setText(Constant.TELEGRAM);
                    // Html.fromHtml renders markup in the description as styled text instead of
                    // showing the tags.
                    descriptionText.setText(Html.fromHtml(Constant.DESCRIPTION));
                }

            } else {
                Toast.makeText(Main_secActivity.this, response.optString("ResponseMsg"), Toast.LENGTH_SHORT).show();
                finish();
            }

        }

        /**
         * The three overloads cover JSON-array, plain-text and JSON-object error bodies. All defer
         * to the superclass, so a failed start request leaves the screen showing its layout text.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    }

    /**
     * Opens Constant.TELEGRAM as a VIEW URI only when MainActivity.isAppAvailable reports the
     * messenger package installed. If startActivity throws, for example because no activity
     * handles the URI, the error is silently dropped.
     */
    public void telegram() {
        String TELEGRAM = "org.telegram.messenger";
        boolean isAppInstalled = MainActivity.isAppAvailable(getApplicationContext(), TELEGRAM);
        if (isAppInstalled) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.TELEGRAM));
                startActivity(i);
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(Main_secActivity.this, "Telegram not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The ad is shown as soon as loading finishes; isLoaded guards the call to show.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    /**
     * This and the remaining callbacks are empty, so opening, closing, reward and load failure
     * have no effect on this screen.
     */
    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }
}
