/*
 * Binds each Polyline's name and area text into an item_lt_polyline row of a RecyclerView. The
 * list can be swapped with setData, which redraws every row.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.gpsmaps.model.Polyline;

import java.util.ArrayList;

public class ListAdapterPolyline extends RecyclerView.Adapter<ListAdapterPolyline.ViewHolder> {

    private ArrayList<Polyline> datas;
    private Context context;

    public ListAdapterPolyline(ArrayList<Polyline> data, Context context) {
        this.datas = data;
        this.context = context;
    }

    @Override
    public ListAdapterPolyline.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ListAdapterPolyline.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lt_polyline, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ListAdapterPolyline.ViewHolder viewHolder, int i) {
        viewHolder.tvArea.setText(datas.get(i).getTvArea());
        viewHolder.tvName.setText(datas.get(i).getTvName());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setData(ArrayList<Polyline> data) {
        // The reference is replaced rather than copied, so later changes to the passed list also
        // affect this adapter.
        this.datas = data;
        // A full data-set change rebinds all rows, with no per-item animations.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvArea;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvArea = itemView.findViewById(R.id.tvArea);
        }

    }
}
