/*
 * Seeds the history table and cache files, opens the History screen from its tile, and checks the
 * list order, the image viewer, back navigation and deletion behind a confirmation dialog. Both
 * tests go through open, which writes the rows through the handle from Utils.Loaddb before launch,
 * so they exist before the screen is created. The db and activity fields stay set for the asserts
 * that follow.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;
import com.ralvaza.mobilenumber.tracker.gpsmaps.activity.MainActivity;
import com.ralvaza.mobilenumber.tracker.gpsmaps.adapter.ListHistoryAdapter;
import com.ralvaza.mobilenumber.tracker.gpsmaps.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    /**
     * Handle on listanh.db, set by open and used afterwards to count the list_anh rows.
     */
    private SQLiteDatabase db;
    private MainActivity activity;

    /**
     * Saves a file and its row as the area calculator does, then opens History from its tile.
     */
    private RecyclerView open(File... files) throws Exception {
        StartApp.device(StartApp.LAT, StartApp.LNG);
        db = Utils.Loaddb("listanh.db", RuntimeEnvironment.getApplication());
        for (File file : files) {
            // An empty file is enough, because the tests only check rows, order and whether the
            // file still exists.
            file.createNewFile();
            ContentValues values = new ContentValues();
            // Both columns get the same file URI, so whichever column the screen reads points at
            // the file.
            values.put("urimain", Uri.fromFile(file).toString());
            values.put("uri", Uri.fromFile(file).toString());
            db.insert("list_anh", null, values);
        }
        activity = StartApp.launch(0);
        click(activity.findViewById(R.drawable.ic_app_history));
        return activity.findViewById(R.id.rcvHistory);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    @Test
    public void listsTheSavesNewestFirstAndTheViewerOpensAtTheTap() throws Exception {
        // Rows are inserted a and then b, so newest first puts b at position 0.
        RecyclerView rcv = open(file("a.jpeg"), file("b.jpeg"));
        ListHistoryAdapter adapter = (ListHistoryAdapter) rcv.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals(Uri.fromFile(file("b.jpeg")).toString(), adapter.getItem(0).getUri());
        // Tapping the second row must open the viewer on page 1, the same index it has in the
        // list.
        click(rcv.getChildAt(1));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // Back closes the viewer first, then the screen.
        click(activity.findViewById(R.id.btnBack));
        assertEquals(View.GONE, pager.getVisibility());
        click(activity.findViewById(R.id.btnBack));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("history"));
    }

    @Test
    public void longPressAsksAndOnlyYesDeletesTheRowAndFile() throws Exception {
        RecyclerView rcv = open(file("a.jpeg"), file("b.jpeg"));
        // Row 0 is b.jpeg, the newest. The first long press is answered No and must leave both
        // rows; the second is answered Yes.
        rcv.getChildAt(0).performLongClick();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(2, rcv.getAdapter().getItemCount());
        rcv.getChildAt(0).performLongClick();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, rcv.getAdapter().getItemCount());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "list_anh"));
        // Yes removes b's row and deletes b's file, while a's row and file stay.
        assertFalse(file("b.jpeg").exists());
        assertTrue(file("a.jpeg").exists());
    }
}
