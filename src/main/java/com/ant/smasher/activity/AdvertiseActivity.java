/*
 * Keeps an install task open. While the screen lives, a receiver hears each package added to the
 * device. pendingTask posts the outcome together with the stored IMEI, auth key and the app-wide
 * tokens, then shows the backend's ResponseMsg in a toast.
 */
package com.ant.smasher.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ant.smasher.utils.Constant;
import com.ant.smasher.utils.PreferenceManager;
import com.ant.smasher.utils.URLs;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/** The screen of an install task: while it lives, Reciver checks each app that is added. */
public class AdvertiseActivity extends AppCompatActivity {
    /**
     * Holds the newest created instance, so code without a reference to the screen can still reach
     * it.
     */
    public static AdvertiseActivity finalActivity;
    private final Reciver receiver = new Reciver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finalActivity = this;
        // Marks that an install task is waiting for its app to arrive.
        Constant.IS_INSTALL = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED broadcasts carry a package: URI, so without this data scheme the
        // filter would match none of them.
        filter.addDataScheme("package");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver hears new packages only while
        // this screen exists.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** Reports the install task's outcome, SUCCESS_INSTALL or REJECT_INSTALL, to the backend. */
    public void pendingTask(String status) {
        RequestParams params = new RequestParams();
        // The backend finds the account by the IMEI and auth key that sign-in stored; a key that
        // was never stored is sent as an empty string.
        params.put("user_imei", PreferenceManager.getIMEI());
        params.put("auth_key", PreferenceManager.getAuthKey());
        params.put("status", status);
        params.put("post_token", Constant.TOKEN);

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Token", Constant.Auth_TOKEN);
        client.setTimeout(Constant.TIMEOUT);
        client.post(URLs.URL_INSTALL_TASK, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Only a successful JSON reply shows a toast; any other outcome falls to the
                // handler's default callbacks.
                Toast.makeText(AdvertiseActivity.this, response.optString("ResponseMsg"), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
