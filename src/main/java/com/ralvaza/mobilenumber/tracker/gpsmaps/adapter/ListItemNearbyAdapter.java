/*
 * Lists NearbyItem entries, each with its name and a Glide-loaded icon. Tapping a row opens a
 * DialogOpenMap showing that item's icon. When the dialog is dismissed, Google Maps is asked to
 * search for the item's name. The item list is passed in by the constructor and used as it is.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.gpsmaps.model.NearbyItem;
import com.ralvaza.mobilenumber.tracker.gpsmaps.views.DialogOpenMap;

import java.util.ArrayList;

public class ListItemNearbyAdapter extends RecyclerView.Adapter<ListItemNearbyAdapter.ViewHolder> {
    /**
     * The empty list is replaced by the one given to the constructor.
     */
    public ArrayList<NearbyItem> mainItems = new ArrayList();
    public Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgIcon;
        public TextView tvName;

        public ViewHolder(View view) {
            super(view);
            this.tvName = view.findViewById(R.id.tvItem);
            // Horizontal scrolling keeps a long name on one line past the view's width instead of
            // wrapping.
            this.tvName.setHorizontallyScrolling(true);
            // The text view is put in the selected state, which marquee scrolling of a single line
            // requires.
            this.tvName.setSelected(true);
            this.tvName.requestLayout();
            this.imgIcon = view.findViewById(R.id.imgIcon);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time to choose the dialog's icon.
                    DialogOpenMap dialogOpenMap = new DialogOpenMap(context, mainItems.get(getAdapterPosition()).getIcon(), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            try {
                                // The position is read again when the dialog closes, and the
                                // search starts on any dismissal, since this is a dismiss
                                // listener.
                                String name = mainItems.get(getAdapterPosition()).getName();
                                // geo:0,0?q= asks for a search by query without a fixed centre.
                                // The name is URI-encoded into the query.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(name)));
                                // Restricting the intent to the Google Maps package means that
                                // without that app, startActivity throws
                                // ActivityNotFoundException, and the user gets a toast instead.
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

    public ListItemNearbyAdapter(Context context, ArrayList<NearbyItem> arrayList) {
        this.context = context;
        this.mainItems = arrayList;
    }

    @Override
    public ListItemNearbyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ListItemNearbyAdapter.ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_nearfdby, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ListItemNearbyAdapter.ViewHolder viewHolder, int i) {
        viewHolder.tvName.setText(this.mainItems.get(i).getName());
        // Glide loads whatever getIcon returns into the row's image view.
        Glide.with(this.context).load(this.mainItems.get(i).getIcon()).into(viewHolder.imgIcon);
    }

    @Override
    public int getItemCount() {
        return this.mainItems.size();
    }
}
