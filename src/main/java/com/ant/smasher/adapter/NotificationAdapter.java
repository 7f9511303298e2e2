package com.ant.smasher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ant.smasher.R;
import com.ant.smasher.gson.NotifcationResp;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    private final Context context;
    private final ArrayList<NotifcationResp.Notification> items = new ArrayList<>();

    public NotificationAdapter(Context context) {
        this.context = context;
    }

    public void addAll(ArrayList<NotifcationResp.Notification> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.message.setText(items.get(position).message);
        holder.date.setText(items.get(position).created_date);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView message, date;

        Holder(View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.txt_message);
            date = itemView.findViewById(R.id.txt_date);
        }
    }
}
