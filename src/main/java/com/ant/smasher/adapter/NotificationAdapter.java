package com.ant.smasher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ant.smasher.R;
import com.ant.smasher.gson.NotifcationResp;

public class NotificationAdapter extends ItemAdapter<NotifcationResp.Notification> {

    public NotificationAdapter(Context context) {
        super(context, R.layout.item_notification);
    }

    @Override
    void bind(View view, NotifcationResp.Notification item) {
        ((TextView) view.findViewById(R.id.txt_message)).setText(item.message);
        ((TextView) view.findViewById(R.id.txt_date)).setText(item.created_date);
    }
}
