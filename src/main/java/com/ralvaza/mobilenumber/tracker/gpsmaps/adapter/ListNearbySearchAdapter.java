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
import com.ralvaza.mobilenumber.tracker.gpsmaps.model.NearbyItem;
import com.ralvaza.mobilenumber.tracker.gpsmaps.views.DialogOpenMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches a NearbyItem list by name or tag and shows the matches with icons. getFilter returns a
 * Filter that builds the matching list, and publishResults puts it in listSearch and redraws. The
 * list is empty until a filter has run. A tap hides the keyboard through MainActivity, shows a
 * DialogOpenMap with the item's icon, and on dismissal asks Google Maps to search for the item's
 * name.
 */
public class ListNearbySearchAdapter extends RecyclerView.Adapter<ListNearbySearchAdapter.ViewHolder> {
    /**
     * Kept as MainActivity, not just a Context, because a tap calls its hideKeyBoard method.
     */
    public MainActivity context;
    /**
     * What the list shows; it starts empty, so the screen shows no rows until a filter has run.
     */
    public List<NearbyItem> listSearch = new ArrayList();
    /**
     * The full source that every query is matched against.
     */
    public ArrayList<NearbyItem> nearBys = new ArrayList();

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgIcon;
        public TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            this.tvTitle = view.findViewById(R.id.tvItem);
            this.imgIcon = view.findViewById(R.id.imgIcon);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The keyboard is hidden before the dialog opens, so it does not cover the
                    // dialog.
                    context.hideKeyBoard();
                    DialogOpenMap dialogOpenMap = new DialogOpenMap(context, listSearch.get(getAdapterPosition()).getIcon(), new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialog) {
                            try {
                                // The position is read again at dismissal, and the search runs on
                                // any dismissal of the dialog.
                                String name = listSearch.get(getAdapterPosition()).getName();
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(name)));
                                // Without the Google Maps app this intent has no target;
                                // startActivity then throws, and a toast is shown.
                                intent.setPackage("com.google.android.apps.maps");
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.getMessage();
                                Toast.makeText(context, "No Google Maps Application!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    dialogOpenMap.show();
                }
            });
        }
    }

    public ListNearbySearchAdapter(MainActivity mainActivity, ArrayList<NearbyItem> arrayList) {
        this.context = mainActivity;
        this.nearBys = arrayList;
    }

    public Filter getFilter() {
        // A new Filter is built on each call, and only its results, not its state, reach the
        // adapter.
        return new Filter() {
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                FilterResults filterResults = new FilterResults();
                if (charString.isEmpty()) {
                    // An empty query yields the source list itself rather than a copy, so every
                    // item is shown.
                    filterResults.values = nearBys;
                } else {
                    ArrayList<NearbyItem> arrayList = new ArrayList<>();
                    // Match on name or tag, case-insensitive
                    for (NearbyItem next : nearBys) {
                        // Both sides are lower-cased, so the query "Caf" matches a name such as
                        // "Cafe" or a tag containing "cafe".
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
                // The unchecked cast accepts either the source list or the new match list.
                listSearch = (List) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public ListNearbySearchAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ListNearbySearchAdapter.ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_l_nearby_search, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ListNearbySearchAdapter.ViewHolder viewHolder, int i) {
        viewHolder.tvTitle.setText(this.listSearch.get(i).getName());
        Glide.with(this.context).load(this.listSearch.get(i).getIcon()).into(viewHolder.imgIcon);
    }

    @Override
    public int getItemCount() {
        // Counts only the current matches, which is 0 before the first filter.
        return this.listSearch.size();
    }
}
