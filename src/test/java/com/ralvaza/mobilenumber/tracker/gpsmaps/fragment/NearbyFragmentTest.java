/*
 * Checks the Nearby screen: the fixed list of place groups, the search box that filters places by
 * name or tag on a worker thread, and what a tap on a place does. setUp launches MainActivity
 * straight onto the Nearby tile. The search helper waits for the filter results to land in the
 * adapter's listSearch before reading them.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.StartApp;
import com.ralvaza.mobilenumber.tracker.gpsmaps.activity.MainActivity;
import com.ralvaza.mobilenumber.tracker.gpsmaps.adapter.ListNearbyAdapter;
import com.ralvaza.mobilenumber.tracker.gpsmaps.adapter.ListNearbySearchAdapter;
import com.ralvaza.mobilenumber.tracker.gpsmaps.model.NearbyItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NearbyFragmentTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        StartApp.device(StartApp.LAT, StartApp.LNG);
        activity = StartApp.launch(R.drawable.ic_app_nearby);
    }

    /**
     * Types the query and waits for the filter's worker thread to publish on the main looper.
     */
    private String search(String query) throws InterruptedException {
        ListNearbySearchAdapter adapter = (ListNearbySearchAdapter) ((RecyclerView) activity.findViewById(R.id.rcvSearch)).getAdapter();
        // Clearing listSearch first means a non-null value can only come from this query, not from
        // an earlier one.
        adapter.listSearch = null;
        ((EditText) activity.findViewById(R.id.edtSearch)).setText(query);
        // Polls at most 500 times, 10 ms apart, so about 5 s, and each pass idles the main looper
        // so the posted result can arrive. If nothing arrives, listSearch stays null and the loop
        // below throws, failing the test.
        for (int i = 0; i < 500 && adapter.listSearch == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Names are joined with a trailing comma, so a single hit reads as "Bank,".
        StringBuilder names = new StringBuilder();
        for (NearbyItem item : adapter.listSearch) {
            names.append(item.getName()).append(',');
        }
        return names.toString();
    }

    @Test
    public void showsTheElevenGroupsInOrder() {
        RecyclerView rcv = activity.findViewById(R.id.rcvNearby);
        ListNearbyAdapter adapter = (ListNearbyAdapter) rcv.getAdapter();
        StringBuilder groups = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binds every position into a freshly created holder, passing view type 0 each time,
            // instead of reading laid-out children, so groups that are off screen are read too.
            ListNearbyAdapter.ViewHolder holder = adapter.createViewHolder(rcv, 0);
            adapter.bindViewHolder(holder, i);
            groups.append(holder.tvGroup.getText()).append(',');
        }
        assertEquals("TRAVEL,FINANCE,RELIGION,HEATH & CARE,FUEL & MAINTENANCE,FOOD & CONFECTIONERS,"
                + "SHOPPING CENTERS,ENTERTAINMENT,EDUCATION,MEDICAL,VISITING PLACES,", groups.toString());
    }

    @Test
    public void searchMatchesNamesAndTagsAndAnEmptyQueryShowsTheGroups() throws Exception {
        // A match hides the group list. The three hits for finance have no such word in their
        // names, so they come through their tags, in the order listed.
        assertEquals("Bank,", search("bank"));
        assertEquals(View.GONE, activity.findViewById(R.id.rcvNearby).getVisibility());
        assertEquals("Bank,ATM,Currency Changer,", search("finance"));
        // An empty query brings the groups back and hides the results.
        search("");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rcvNearby).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rcvSearch).getVisibility());
    }

    @Test
    public void aTapShowsTheIconThenOpensTheMapsAppOrToasts() throws Exception {
        // Takes the first place of the first group, which the test expects to be Airports with the
        // airports icon.
        RecyclerView group = ((RecyclerView) activity.findViewById(R.id.rcvNearby)).getChildAt(0).findViewById(R.id.rcvGroup);
        group.getChildAt(0).performClick();
        ImageView icon = ShadowDialog.getLatestDialog().findViewById(R.id.imgIcon);
        assertEquals(R.drawable.ic_nearby_air_ports, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Advancing the looper by 2 s lets the step that follows the icon dialog run.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent is a geo: query on the place name, addressed to the Google Maps package.
        assertEquals(Intent.ACTION_VIEW + " geo:0,0?q=Airports com.google.android.apps.maps",
                intent.getAction() + " " + intent.getDataString() + " " + intent.getPackage());
        // Without the maps app, a tap in the search results ends in the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws from startActivity when no activity resolves
        // the intent, so the maps intent fails here.
        search("bank");
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) activity.findViewById(R.id.rcvSearch)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("No Google Maps Application!", ShadowToast.getTextOfLatestToast());
    }
}
