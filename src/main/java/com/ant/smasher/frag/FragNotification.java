/*
 * Shows the user's notification list on one screen. onCreate sets up the toolbar, adapter,
 * progress dialog and recycler view, then calls getNotificationData. That method posts the stored
 * IMEI and auth key to the notification endpoint while the dialog is showing.
 * NotificationResponseHandler parses the JSON reply with Gson and either gives the items to the
 * adapter or shows the server's message; its onFinish closes the dialog whether the request
 * succeeded or failed.
 */
package com.ant.smasher.frag;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ant.smasher.R;
import com.ant.smasher.adapter.NotificationAdapter;
import com.ant.smasher.gson.NotificationResp;
import com.ant.smasher.utils.Constant;
import com.ant.smasher.utils.Debug;
import com.ant.smasher.utils.PreferenceManager;
import com.ant.smasher.utils.URLs;
import com.ant.smasher.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

public class FragNotification extends AppCompatActivity {

    /**
     * Shown by getNotificationData and dismissed by the handler's onFinish, so it must exist
     * before the first request; onCreate creates it before the fetch.
     */
    ProgressDialog loadingDialog;
    RecyclerView notificationList;
    NotificationAdapter notificationAdapter;

    /**
     * Needs loadingDialog and notificationAdapter to be set, which onCreate does first. The offset
     * is always "0", so each call asks for the list from its start. Without a connection, only a
     * toast is shown and the dialog is never opened.
     */
    public void getNotificationData() {
        if (Utils.isInternetConnected(FragNotification.this)) {
            loadingDialog.show();

            RequestParams params = new RequestParams();
            params.put("user_imei", PreferenceManager.getIMEI());
            params.put("start", "0");
            params.put("auth_key", PreferenceManager.getAuthKey());
            params.put("post_token", Constant.TOKEN);

            AsyncHttpClient client = new AsyncHttpClient();

            client.addHeader("Token", Constant.Auth_TOKEN);

            client.setTimeout(Constant.TIMEOUT);

            client.post(URLs.URL_NOTIFICATION_LIST, params, new NotificationResponseHandler());

            Debug.e("URL_NOTIFCATION_LIST", params.toString() + "-");
        } else {
            Toast.makeText(FragNotification.this, "Required Data for Use App", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Inner class so its callbacks can reach the activity's dialog and adapter.
     */
    public class NotificationResponseHandler extends JsonHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            Debug.e("Failed", responseString + " - ");
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Runs after success and after failure, so the dialog opened in getNotificationData is
            // always closed here.
            loadingDialog.dismiss();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

            super.onSuccess(statusCode, headers, response);

            Debug.e("URL_NOTIFCATION_LIST resp", response + "- -");
            NotificationResp res = new Gson().fromJson(response.toString(), new TypeToken<NotificationResp>() {

            }.getType());

            // The try covers both branches, so an exception from the raw cast, a null parse result
            // or the adapter is printed instead of crashing the activity.
            try {
                if (res.result) {
                    // Appends the server's items to whatever the adapter already holds.
                    notificationAdapter.addAll((ArrayList) res.resultData);

                } else {
                    Toast.makeText(FragNotification.this, res.responseMsg, Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                e.printStackTrace();

            }

        }

    }


    /**
     * The drawer image is reused as a back button: clicking it calls onBackPressed.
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

        iv_title.setImageResource(R.drawable.logo);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.frag_notification);

        initToolBar();

        notificationAdapter = new NotificationAdapter(FragNotification.this);

        loadingDialog = new ProgressDialog(FragNotification.this);
        loadingDialog.setMessage("Loading...");

        notificationList = findViewById(R.id.rvNotification);

        // The list's own size does not change with its content, so RecyclerView can skip relayout
        // when items are added.
        notificationList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(FragNotification.this);

        notificationList.setLayoutManager(layoutManager);

        notificationList.setAdapter(notificationAdapter);

        // Runs last because the request callbacks use the adapter and dialog created above.
        getNotificationData();
    }



}
