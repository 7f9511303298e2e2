package com.ant.smasher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ant.smasher.R;
import com.ant.smasher.gson.HistoryResp;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {
    private final Context context;
    private final ArrayList<HistoryResp.Request> items = new ArrayList<>();

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    public void addAll(ArrayList<HistoryResp.Request> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HistoryResp.Request request = items.get(position);
        holder.amount.setText(request.recharge_amount);
        holder.mobile.setText(request.recharge_mobile);
        holder.status.setText(request.status);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView amount, mobile, status;

        Holder(View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.txt_amount);
            mobile = itemView.findViewById(R.id.txt_mobile);
            status = itemView.findViewById(R.id.txt_status);
        }
    }
}
