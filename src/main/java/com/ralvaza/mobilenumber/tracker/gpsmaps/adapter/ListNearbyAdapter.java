/*
 * Shows a list of Nearby groups, each row holding the group's name and a nested three-column grid
 * of its items. The grid is backed by a ListItemNearbyAdapter, so taps on single items are handled
 * there.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.gpsmaps.model.Nearby;

import java.util.ArrayList;

public class ListNearbyAdapter extends RecyclerView.Adapter<ListNearbyAdapter.ViewHolder> {
    private ArrayList<Nearby> nearBys = new ArrayList();
    public Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rcvGroup;
        public TextView tvGroup;

        ViewHolder(View view) {
            super(view);
            this.tvGroup = view.findViewById(R.id.tvGroup);
            this.rcvGroup = view.findViewById(R.id.rcvGroup);
            // With nested scrolling off, the inner grid does not scroll on its own and drags
            // scroll the outer list.
            this.rcvGroup.setNestedScrollingEnabled(false);
            // The three-column layout manager is set once per holder, while the adapter changes on
            // each bind.
            this.rcvGroup.setLayoutManager(new GridLayoutManager(context, 3));
        }
    }

    public ListNearbyAdapter(Context context, ArrayList<Nearby> arrayList) {
        this.context = context;
        this.nearBys = arrayList;
    }

    @Override
    public ListNearbyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ListNearbyAdapter.ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_list_nearby, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ListNearbyAdapter.ViewHolder viewHolder, int i) {
        viewHolder.tvGroup.setText(this.nearBys.get(i).getName());
        // A new inner adapter is made on every bind, so a recycled row shows the items of the
        // group now at position i.
        viewHolder.rcvGroup.setAdapter(new ListItemNearbyAdapter(this.context, this.nearBys.get(i).getNearbyItems()));
    }

    @Override
    public int getItemCount() {
        return this.nearBys.size();
    }
}
