package com.ralvaza.mobilenumber.tracker.gpsmaps.adapter;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.gpsmaps.activity.MainActivity;
import com.ralvaza.mobilenumber.tracker.gpsmaps.model.NearbyIte_maps;
import com.ralvaza.mobilenumber.tracker.gpsmaps.views.DialogOpnMap_maps;

import java.util.ArrayList;
import java.util.List;

/**
 * Searchable list. nearBys is the full source and listSearch is what is displayed. listSearch
 * starts empty, so nothing shows until a filter has run.
 */
public class ListNearbySearchAdar_maps extends RecyclerView.Adapter<ListNearbySearchAdar_maps.ViewHolder> {
    public MainActivity context;
    public List<NearbyIte_maps> listSearch = new ArrayList();
    public ArrayList<NearbyIte_maps> nearBys = new ArrayList();

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgIcon;
        public TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            this.tvTitle = (TextView) view.findViewById(R.id.tvItem);
            this.imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the soft keyboard first so it does not stay over the dialog.
                    ListNearbySearchAdar_maps.this.context.hideKeyBoard();
                    DialogOpnMap_maps dialogOpnMap = new DialogOpnMap_maps(ListNearbySearchAdar_maps.this.context, ListNearbySearchAdar_maps.this.listSearch.get(ViewHolder.this.getAdapterPosition()).getIcon(), new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialog) {
                            try {
                                String name = ListNearbySearchAdar_maps.this.listSearch.get(ViewHolder.this.getAdapterPosition()).getName();
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("geo:0,0?q=" + Uri.encode(name)));
                                intent.setPackage("com.google.android.apps.maps");
                                ListNearbySearchAdar_maps.this.context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.getMessage();
                                Toast.makeText(ListNearbySearchAdar_maps.this.context, "No Google Maps Application!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    dialogOpnMap.show();
                }
            });
        }
    }

    /**
     * A MainActivity is required, not any Context, because row clicks call its hideKeyBoard.
     */
    public ListNearbySearchAdar_maps(MainActivity mainActivity, ArrayList<NearbyIte_maps> arrayList) {
        this.context = mainActivity;
        this.nearBys = arrayList;
    }

    public Filter getFilter() {
        return new Filter() {
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                // An empty query shows everything by sharing the nearBys reference rather than
                // copying it.
                if (charString.isEmpty()) {
                    filterResults.values = ListNearbySearchAdar_maps.this.nearBys;
                } else {
                    ArrayList<NearbyIte_maps> arrayList = new ArrayList<>();
                    // Match on name or tag, case-insensitive
                    for (NearbyIte_maps next : ListNearbySearchAdar_maps.this.nearBys) {
                        // A query matches on a case-insensitive substring of the name or the tag.
                        // For example, "Bank" matches the name "City bank" or the tag "banking".
                        // Every item needs a non-null name and tag.
                        if (next.getName().toLowerCase().contains(charString.toLowerCase())
                                || next.getTag().toLowerCase().contains(charString.toLowerCase())) {
                            arrayList.add(next);
                        }
                    }
                    // performFiltering runs on the Filter's worker thread, so listSearch is
                    // assigned only on the main thread in publishResults, before the redraw.
                    filterResults.values = arrayList;
                }
                return filterResults;
            }

            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // A later query's results replace earlier ones wholesale, and every row is
                // rebound.
                ListNearbySearchAdar_maps.this.listSearch = (List) filterResults.values;
                ListNearbySearchAdar_maps.this.notifyDataSetChanged();
            }
        };
    }

    @Override
    public ListNearbySearchAdar_maps.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ListNearbySearchAdar_maps.ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_l_nearby_search, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ListNearbySearchAdar_maps.ViewHolder viewHolder, int i) {
        viewHolder.tvTitle.setText(this.listSearch.get(i).getName());
        Glide.with(this.context).load(this.listSearch.get(i).getIcon()).into(viewHolder.imgIcon);
    }

    @Override
    public int getItemCount() {
        return this.listSearch.size();
    }
}
