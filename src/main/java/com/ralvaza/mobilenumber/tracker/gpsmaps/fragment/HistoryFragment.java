package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.gpsmaps.adapter.ImageAdapter;
import com.ralvaza.mobilenumber.tracker.gpsmaps.adapter.ListHistoryAdapter;
import com.ralvaza.mobilenumber.tracker.gpsmaps.model.Image;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved captures of list_anh in a three-column grid, newest first. A tap opens them in a
 * full-screen pager, a long press offers to delete one.
 */
public class HistoryFragment extends BaseFragment {
    public static ArrayList<Image> datas = new ArrayList<>();
    private View view;
    private ViewPager viewPager;
    private ListHistoryAdapter adapter;

    @Override
    public String getClassName() {
        return getClass().getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_history, container, false);
        viewPager = view.findViewById(R.id.viewPager);
        loadData();
        RecyclerView rcv = view.findViewById(R.id.rcvHistory);
        rcv.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new ListHistoryAdapter(datas, activity);
        adapter.setClickListener(new ListHistoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                // The pager adapter reads the same static list, so its pages match the grid.
                viewPager.setAdapter(new ImageAdapter(activity, datas, i));
                viewPager.setCurrentItem(i);
                viewPager.setVisibility(View.VISIBLE);
            }
        });
        adapter.setLongClickListener(new ListHistoryAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, final int i) {
                new AlertDialog.Builder(activity)
                        .setMessage("Delete this capture?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete(i);
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });
        rcv.setAdapter(adapter);
        view.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open viewer is closed first; only then does back leave the screen.
                if (viewPager.getVisibility() == View.VISIBLE) {
                    viewPager.setVisibility(View.GONE);
                } else {
                    activity.onBackPressed();
                }
            }
        });
        return view;
    }

    /**
     * Reads every row of list_anh into a new datas list, the highest id (latest save) first.
     */
    private void loadData() {
        datas = new ArrayList<>();
        Cursor cursor = db.query("list_anh", null, null, null, null, null, "id DESC");
        while (cursor.moveToNext()) {
            datas.add(new Image(cursor.getLong(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("urimain")),
                    cursor.getString(cursor.getColumnIndex("uri"))));
        }
        cursor.close();
    }

    /**
     * Removes the capture's row and its saved file, then drops it from the grid.
     */
    private void delete(int i) {
        Image image = datas.get(i);
        db.delete("list_anh", "id = ?", new String[]{String.valueOf(image.getId())});
        new File(Uri.parse(image.getUriMain()).getPath()).delete();
        datas.remove(i);
        adapter.notifyItemRemoved(i);
    }
}
