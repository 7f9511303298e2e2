/*
 * Fills each item_notification row with a notification's message and creation date, both shown as
 * the strings that were received.
 */
package com.ant.smasher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ant.smasher.R;
import com.ant.smasher.gson.NotificationResp;

public class NotificationAdapter extends ItemAdapter<NotificationResp.Notification> {

    public NotificationAdapter(Context context) {
        super(context, R.layout.item_notification);
    }

    /**
     * ItemAdapter calls this for every row it binds.
     */
    @Override
    void bind(View view, NotificationResp.Notification item) {
        ((TextView) view.findViewById(R.id.txt_message)).setText(item.message);
        ((TextView) view.findViewById(R.id.txt_date)).setText(item.created_date);
    }
}
