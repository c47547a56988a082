/*
 * Pages through images with a ViewPager, building one ImageView per Image and loading its URI with
 * Glide. The constructor stores the list in the static HistoryFragment.datas, and every page and
 * the count are read from that shared field. Any other code that reassigns or changes it alters
 * what this adapter shows.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ralvaza.mobilenumber.tracker.gpsmaps.fragment.HistoryFragment;
import com.ralvaza.mobilenumber.tracker.gpsmaps.model.Image;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {
    Context mContext;
    int pos;

    public ImageAdapter(Context context, ArrayList<Image> datas, int p) {
        mContext = context;
        HistoryFragment.datas = datas;
        Log.d("kkk...", ".......ImageRecage_list........" + HistoryFragment.datas);
        pos = p;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its ImageView, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext)
                .load(HistoryFragment.datas.get(position).getUri())
                .into(imageView);
        container.addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return HistoryFragment.datas.size();
    }
}
