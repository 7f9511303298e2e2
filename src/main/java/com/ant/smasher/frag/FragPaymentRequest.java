/*
 * Redeem screen: shows wallet totals and payout history, and sends payout requests, with a
 * navigation drawer to other screens. onCreate sets up the drawer, banner and reward ads and the
 * views, then loads the balance and history. A transfer click validates the inputs and calls
 * MakeString, which builds a message from the device id, the mobile number and the IMEI, encrypts
 * it to hex and calls sendRequest. That posts the amount, the number, the chosen payment method
 * and the encrypted message; on a "true" result the balance is fetched again. initToolBar must run
 * before a transfer because it fills deviceId.
 */
package com.ant.smasher.frag;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.smasher.R;
import com.ant.smasher.activity.GoogleActivity;
import com.ant.smasher.activity.MCrypt;
import com.ant.smasher.activity.MainActivity;
import com.ant.smasher.activity.Reward;
import com.ant.smasher.activity.ShareActivity;
import com.ant.smasher.activity.TasktabActivity;
import com.ant.smasher.adapter.HistoryAdapter;
import com.ant.smasher.gson.HistoryResp;
import com.ant.smasher.gson.WalletResp;
import com.ant.smasher.utils.Constant;
import com.ant.smasher.utils.Debug;
import com.ant.smasher.utils.PreferenceManager;
import com.ant.smasher.utils.ShareUri;
import com.ant.smasher.utils.URLs;
import com.ant.smasher.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FragPaymentRequest extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    LinearLayout requestLayout;
    RecyclerView historyList;
    EditText amountInput;
    TextView mobileNumberText, transferButton, balanceText, referralText, paidByUsText;
    ProgressDialog loadingDialog;
    HistoryAdapter historyAdapter;
    String userId, userToken;
    /**
     * Sent as payment_method; the two radio listeners below switch it between this default and one
     * other identifier.
     */
    String paymentMethod = "977D773C-3561-480F-95B7-BF18C12F3450"; // default payment method
    /**
     * deviceId is filled by initToolBar from ANDROID_ID. encryptedMessage is written by MakeString
     * just before it calls sendRequest, which posts it as enc_msg.
     */
    String deviceId, encryptedMessage;
    View navHeaderView;

    AdView adView;
    private RelativeLayout bannerAdContainer;
    /**
     * Private preferences file read for User_invite, User_Id and Token.
     */
    private static final String SHARED_PREF_NAME = "mysharedpref";

    View.OnClickListener transferClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The mobile number needs the four characters that MakeString keeps, and the amount is
            // sent as typed. onCreate fills the mobile field from the saved contact number.
            if (mobileNumberText.getText().toString().length() < 4) {
                Toast.makeText(FragPaymentRequest.this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
            } else if (amountInput.getText().toString().equals("")) {
                Toast.makeText(FragPaymentRequest.this, "Please enter amount", Toast.LENGTH_SHORT).show();
            } else {
                MakeString();
            }
        }
    };
    View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };
    /**
     * Attached to rbDefaultMethod in onCreate; restores the default method value.
     */
    View.OnClickListener defaultMethodListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            paymentMethod = "977D773C-3561-480F-95B7-BF18C12F3450";
        }
    };
    /**
     * Attached to rbAlternateMethod in onCreate; selects the other method value for the next
     * sendRequest.
     */
    View.OnClickListener alternateMethodListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            paymentMethod = "A1D08C25-06A6-4EB0-90E5-CEA153741003";
        }
    };

    /**
     * Only path to sendRequest from the transfer button: if encryption throws, the trace is
     * printed and no request is sent.
     */
    public void MakeString() {
        String mobileTail = mobileNumberText.getText().toString();
        // Keeps the last four characters, e.g. "0123456789" gives "6789". The transfer click lets
        // no shorter value through.
        mobileTail = mobileTail.substring(mobileTail.length() - 4);

        // The same last-four rule applies to the stored IMEI value, with the same exception when
        // it is shorter than four characters.
        String imeiTail = PreferenceManager.getIMEI().substring(PreferenceManager.getIMEI().length() - 4);
        // The order is deviceId, then the mobile tail, then the IMEI tail. If the ANDROID_ID
        // lookup failed, deviceId is null and Java concatenation writes it as "null".
        String plainMessage = deviceId + mobileTail + imeiTail;
        Log.e("different", "\n" + deviceId + "\n" + mobileTail + "\n" + imeiTail);
        Log.e("string_final", plainMessage);

        try {
            // Encrypts the plain message and hex-encodes the bytes; sendRequest runs only if this
            // line did not throw.
            encryptedMessage = MCrypt.bytesToHex(new MCrypt().encrypt(plainMessage));
            Log.e("encrypt", encryptedMessage);
            sendRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs bannerAdContainer, which onCreate assigns just before calling this. The ad unit id is
     * set before loadAd is called.
     */
    public void admobbanner() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        bannerAdContainer.addView(adView);
        adView.setAdUnitId(Constant.BANNER_ADS);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    /**
     * Checks that the Telegram package is installed before opening the link; if the view intent
     * fails, the error is logged instead of crashing.
     */
    void openTelegram() {
        if (MainActivity.isAppAvailable(getApplicationContext(), "org.telegram.messenger")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.TELEGRAM)));
            } catch (Exception e) {
                Log.e("error", e.toString());
            }
        } else {
            Toast.makeText(this, "Telegram not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the dialog and posts IMEI and auth key to the wallet endpoint; BalanceResponseHandler
     * fills the three totals and closes the dialog.
     */
    public void getBalance() {

        if (Utils.isInternetConnected(FragPaymentRequest.this)) {

            Log.e("call", "bal call...");

            loadingDialog.show();

            RequestParams params = new RequestParams();
             params.put("user_imei", PreferenceManager.getIMEI());
            params.put("auth_key", PreferenceManager.getAuthKey());

            AsyncHttpClient client = new AsyncHttpClient();

            client.addHeader("Token", Constant.Auth_TOKEN);

            client.setTimeout(Constant.TIMEOUT);

            client.post(URLs.URL_WALLET, params, new BalanceResponseHandler());

            Debug.e("getBalance", params.toString() + "-");
        } else {
            Toast.makeText(FragPaymentRequest.this, "Required Data for Use App", Toast.LENGTH_LONG).show();
        }
    }

    public class BalanceResponseHandler extends JsonHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Closes the dialog after success or failure of the wallet request.
            loadingDialog.dismiss();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

            super.onSuccess(statusCode, headers, response);

            // The try below also catches a null parse result, and it leaves the totals as they
            // were without any message.
            WalletResp res = new Gson().fromJson(response.toString(), new TypeToken<WalletResp>() {
            }.getType());

            try {
                if (res.result) {
                    // balanceText shows total_earning and paidByUsText shows balance. With
                    // total_earning 150.5 and balance 100, the texts become "150.50", "100.00" and
                    // a referral of "50.50". "#0.00" always keeps two decimals and at least one
                    // integer digit, so 0.5 becomes "0.50".
                    balanceText.setText(new DecimalFormat("#0.00").format(res.total_earning));
                    paidByUsText.setText(new DecimalFormat("#0.00").format(res.balance));
                    referralText.setText(new DecimalFormat("#0.00").format(res.total_earning - res.balance));
                } else {
                    Toast.makeText(FragPaymentRequest.this, res.responseMsg, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads User_Id from preferences and sends it as the User-Id header; it is null if nothing was
     * stored. This request does not show or close the loading dialog.
     */
    public void getHistory() {

        String code = getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE).getString("User_invite", null);
        userId = getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE).getString("User_Id", null);
        userToken = getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE).getString("Token", null);
        Log.e("payment_token_user", userId + "");


        if (Utils.isInternetConnected(FragPaymentRequest.this)) {

            RequestParams params = new RequestParams();
            params.put("user_imei", PreferenceManager.getIMEI());
            params.put("ads_id", PreferenceManager.getAdsId());
            params.put("auth_key", PreferenceManager.getAuthKey());
            params.put("post_token", Constant.TOKEN);

            AsyncHttpClient client = new AsyncHttpClient();

            client.addHeader("Token", Constant.Auth_TOKEN);
            client.addHeader("User-Id", userId);

            client.setTimeout(Constant.TIMEOUT);

            client.post(URLs.HISTORY, params, new HistoryResponseHandler());
        } else {
            Toast.makeText(FragPaymentRequest.this, "Required Data for Use App", Toast.LENGTH_LONG).show();
        }
    }

    public class HistoryResponseHandler extends JsonHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

            super.onSuccess(statusCode, headers, response);

            HistoryResp res = new Gson().fromJson(response.toString(), new TypeToken<HistoryResp>() {
            }.getType());

            try {
                if (res.result) {
                    // Appends the returned entries to the history adapter.
                    historyAdapter.addAll((ArrayList) res.resultData);
                } else {
                    Toast.makeText(FragPaymentRequest.this, res.responseMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }

    }

    /**
     * Also stores ANDROID_ID in deviceId. If the lookup throws, the exception is swallowed and
     * deviceId stays null, which MakeString and sendRequest then use as it is.
     */
    public void initToolBar() {
        ImageView iv_drawer = findViewById(R.id.img_drawer);
        ImageView iv_title = findViewById(R.id.img_title);

        iv_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_drawer.setImageResource(R.drawable.ic_back);

        try {
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
    }

    /**
     * Back always starts TasktabActivity and never calls finish, so this activity stays in the
     * back stack beneath it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(FragPaymentRequest.this, TasktabActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_redeem);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation button; syncState matches the icon to the
        // drawer's current state before the custom menu icon replaces it.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        toolbar.setNavigationIcon(R.drawable.menu_icon);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The drawer header shows the stored contact number and the saved referral code.
        String code = getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE).getString("User_invite", null);
        Log.e("share_referal", code + "");
        navHeaderView = navigationView.getHeaderView(0);
        ((TextView) navHeaderView.findViewById(R.id.txt_mobile)).setText(PreferenceManager.getContactNo());
        ((TextView) navHeaderView.findViewById(R.id.txt_refer_code)).setText(code);

        initToolBar();

        bannerAdContainer = findViewById(R.id.bannerAdContainer);
        admobbanner();

        // Starts the reward ad flow for this activity.
        Reward ads = new Reward();
        ads.rewardAds(FragPaymentRequest.this);

        requestLayout = findViewById(R.id.llRequest);

        historyList = findViewById(R.id.rvHistory);
        amountInput = findViewById(R.id.etAmount);
        mobileNumberText = findViewById(R.id.etMobile);
        transferButton = findViewById(R.id.ivTransfer);
        historyAdapter = new HistoryAdapter(FragPaymentRequest.this);
        historyList.setLayoutManager(new LinearLayoutManager(FragPaymentRequest.this));
        historyList.setAdapter(historyAdapter);

        loadingDialog = new ProgressDialog(FragPaymentRequest.this);
        loadingDialog.setMessage("Loading...");

        transferButton.setOnClickListener(transferClickListener);
        // These two buttons choose the payment method sent with the next request.
        findViewById(R.id.rbDefaultMethod).setOnClickListener(defaultMethodListener);
        findViewById(R.id.rbAlternateMethod).setOnClickListener(alternateMethodListener);

        // Fills the mobile field in advance, so the four-character check in the transfer listener
        // often passes without typing.
        mobileNumberText.setText(PreferenceManager.getContactNo());

        balanceText = findViewById(R.id.tvBalance);
        referralText = findViewById(R.id.tvReferral);
        paidByUsText = findViewById(R.id.tvPaidbyUs);

        // getBalance shows the loading dialog; getHistory loads its list without it.
        getBalance();
        getHistory();
    }

    /**
     * Every branch closes the drawer and returns true. Items without a screen (Telegram, rate,
     * unknown ids) return early. The others build an intent that is started below. Logout removes
     * the "logged" flag from LoginPrefs and finishes this activity before GoogleActivity opens.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        Intent intent = null;

        if (id == R.id.item_task) {
            intent = new Intent(FragPaymentRequest.this, TasktabActivity.class);
        } else if (id == R.id.item_sub_earn) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.VIDEO));
        } else if (id == R.id.item_ptm_redeem) {
            // Opens a new instance of this same redeem screen on top of the current one.
            intent = new Intent(FragPaymentRequest.this, FragPaymentRequest.class);
        } else if (id == R.id.item_redeem_history) {
            intent = new Intent(FragPaymentRequest.this, HistoryActivity.class);
        } else if (id == R.id.item_group) {
            intent = new Intent(FragPaymentRequest.this, FragMyChain.class);
        } else if (id == R.id.item_share) {
            intent = new Intent(FragPaymentRequest.this, ShareActivity.class);
        } else if (id == R.id.item_telegram) {
            openTelegram();
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.item_rate) {
            ShareUri.rateUS(FragPaymentRequest.this);
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.item_logout) {
            SharedPreferences.Editor editor = getSharedPreferences("LoginPrefs", MODE_PRIVATE).edit();
            editor.remove("logged");
            editor.commit();
            finish();
            intent = new Intent(FragPaymentRequest.this, GoogleActivity.class);
        } else {
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
            return true;
        }
        // The intent is never null here, because every branch that does not set it returns
        // earlier.
        startActivity(intent);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Posts the amount and the full mobile number as typed, together with paymentMethod, deviceId
     * and the encryptedMessage that MakeString just set. Without a connection, only a toast is
     * shown and nothing is sent.
     */
    public void sendRequest() {

        String code = getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE).getString("User_invite", null);
        userId = getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE).getString("User_Id", null);
        userToken = getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE).getString("Token", null);
        Log.e("payment_token_user", userId + "");

        if (Utils.isInternetConnected(FragPaymentRequest.this)) {
            loadingDialog.show();
            RequestParams params = new RequestParams();
            params.put("user_imei", PreferenceManager.getIMEI());
            params.put("ads_id", PreferenceManager.getAdsId());
            params.put("recharge_amount", amountInput.getText().toString());
            params.put("recharge_mobile", mobileNumberText.getText().toString());
            params.put("payment_method", paymentMethod);
            params.put("device_id", deviceId);
            params.put("enc_msg", encryptedMessage);
            params.put("auth_key", PreferenceManager.getAuthKey());
            // The UPI name is always sent as an empty string.
            params.put("upi_name", "");
            params.put("post_token", Constant.TOKEN);

            AsyncHttpClient client = new AsyncHttpClient();

            client.addHeader("Token", Constant.Auth_TOKEN);
            client.addHeader("User-Id", userId);

            client.setTimeout(Constant.TIMEOUT);

            // SendRequestResponseHandler shows the outcome and closes the dialog opened above.
            client.post(URLs.SEND_REQUEST, params, new SendRequestResponseHandler());
        } else {
            Toast.makeText(FragPaymentRequest.this, "Required Data for Use App", Toast.LENGTH_LONG).show();
        }
    }

    public class SendRequestResponseHandler extends JsonHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Closes the dialog after success or failure of the payout request.
            loadingDialog.dismiss();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

            super.onSuccess(statusCode, headers, response);

            try {
                // getString throws a JSONException if "Result" is missing; the catch below prints
                // it. Android's org.json turns a boolean true into the string "true", so the
                // comparison works whether the server sends a boolean or a string.
                String reply = response.getString("Result");
                if (reply.equalsIgnoreCase("true")) {
                    Toast.makeText(FragPaymentRequest.this, response.optString("ResponseMsg"), Toast.LENGTH_SHORT).show();
                    // Refreshes the wallet totals after an accepted request.
                    getBalance();

                } if (reply.equalsIgnoreCase("false")) {
                    Toast.makeText(FragPaymentRequest.this, "Please check redeem amount in notification", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
