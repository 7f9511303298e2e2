/*
 * Keeps a growing list of items for a RecyclerView and inflates one layout for every row.
 * Subclasses fill that row's views in bind.
 */
package com.ant.smasher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** The items of a list, each shown in one layout that bind fills. */
abstract class ItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int layout;
    private final ArrayList<T> items = new ArrayList<>();

    ItemAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each item twice; the
     * whole list is then redrawn.
     */
    public void addAll(ArrayList<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    abstract void bind(View view, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous holder is enough because bind looks its views up by id each time instead of
        // caching them.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
