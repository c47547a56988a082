/*
 * Shows a grid of thumbnails loaded with Glide from each Image's URI string, each sized to a third
 * of the screen. Clicks and long clicks are passed, with the adapter position, to listeners set
 * through setClickListener and setLongClickListener. A tap does nothing until a listener is set.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.gpsmaps.model.Image;

import java.util.ArrayList;

public class ListHistoryAdapter extends RecyclerView.Adapter<ListHistoryAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<Image> list;
    /**
     * Null until setClickListener is called; clicks are ignored while it is null.
     */
    public ItemClickListener mClickListener;
    public ItemLongClickListener mLongClickListener;
    public Context context;

    public ListHistoryAdapter(ArrayList<Image> arrayList, Context context) {
        this.list = arrayList;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_image_im, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both the disk and the memory cache are skipped, so every bind reads the URI afresh and a
        // file replaced under the same URI shows its new content.
        Glide.with(context).load(Uri.parse(list.get(position).getUri())).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the Image at the adapter position, so callers can map a click back to its item.
     */
    public Image getItem(int position) {
        return list.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;


        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageload);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickListener != null)
                        mClickListener.onItemClick(view, getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    if (mLongClickListener != null) {
                        mLongClickListener.onItemLongClick(view, getAdapterPosition());
                    }
                    // Returning true consumes the long press even with no listener, so no ordinary
                    // click follows it.
                    return true;
                }
            });
            // With a 1920x1080 screen the thumbnail is 640 pixels high and 360 pixels wide,
            // whatever the layout file says.
            imageView.getLayoutParams().height = context.getResources().getDisplayMetrics().heightPixels / 3;
            imageView.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels / 3;

        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setLongClickListener(ItemLongClickListener longClickListener) {
        this.mLongClickListener = longClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int i);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int i);
    }
}
