/*
 * Fills each item_history row with one redeem request's amount, mobile number and status, all
 * shown as the strings that were received.
 */
package com.ant.smasher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ant.smasher.R;
import com.ant.smasher.gson.HistoryResp;

public class HistoryAdapter extends ItemAdapter<HistoryResp.Request> {

    public HistoryAdapter(Context context) {
        super(context, R.layout.item_history);
    }

    /**
     * ItemAdapter calls this for every row it binds, reused views included.
     */
    @Override
    void bind(View view, HistoryResp.Request item) {
        ((TextView) view.findViewById(R.id.txt_amount)).setText(item.recharge_amount);
        ((TextView) view.findViewById(R.id.txt_mobile)).setText(item.recharge_mobile);
        ((TextView) view.findViewById(R.id.txt_status)).setText(item.status);
    }
}
