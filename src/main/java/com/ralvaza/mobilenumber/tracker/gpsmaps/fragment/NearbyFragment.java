/*
 * Builds the nearby screen from two lists, the place groups and a three-column search grid over
 * every group's items. Constructing each Nearby adds its items to a list shared through Nearby's
 * static methods. That list is emptied first, then all groups are built, and only then is it
 * handed to the search adapter. As the query changes, the search text runs the adapter's filter
 * and switches which of the two lists is visible.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.gpsmaps.adapter.ListNearbyAdapter;
import com.ralvaza.mobilenumber.tracker.gpsmaps.adapter.ListNearbySearchAdapter;
import com.ralvaza.mobilenumber.tracker.gpsmaps.model.Nearby;

import java.util.ArrayList;

/**
 * The nearby place groups, and a search over all their items that shows instead of the groups
 * while the query is not empty.
 */
public class NearbyFragment extends BaseFragment {
    /**
     * The group names exactly as Nearby's switch spells them, in its order.
     */
    private static final String[] GROUPS = {"TRAVEL", "FINANCE", "RELIGION", "HEATH & CARE", "FUEL & MAINTENANCE",
            "FOOD & CONFECTIONERS", "SHOPPING CENTERS", "ENTERTAINMENT", "EDUCATION", "MEDICAL", "VISITING PLACES"};
    private View view;
    /**
     * Shown while the search field is empty.
     */
    private RecyclerView rcvNearby;
    /**
     * Shown instead of rcvNearby while the field has any text.
     */
    private RecyclerView rcvSearch;
    private ListNearbySearchAdapter searchAdapter;

    @Override
    public String getClassName() {
        return getClass().getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nearby, container, false);
        // Each Nearby appends its items to the shared full list, so it is emptied before rebuilding.
        Nearby.clearFullItem();
        ArrayList<Nearby> nearbies = new ArrayList<>();
        // GROUPS order sets the row order of the group list.
        for (String name : GROUPS) {
            nearbies.add(new Nearby(name));
        }
        rcvNearby = view.findViewById(R.id.rcvNearby);
        rcvNearby.setLayoutManager(new LinearLayoutManager(activity));
        rcvNearby.setAdapter(new ListNearbyAdapter(activity, nearbies));

        rcvSearch = view.findViewById(R.id.rcvSearch);
        rcvSearch.setLayoutManager(new GridLayoutManager(activity, 3));
        // Created only after every group is built, so the search covers all groups' items.
        searchAdapter = new ListNearbySearchAdapter(activity, Nearby.getFullItems());
        rcvSearch.setAdapter(searchAdapter);

        ((EditText) view.findViewById(R.id.edtSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering finishes later on the filter's own thread, but visibility switches at
                // once. Clearing the field filters with "", which yields the full list in the now
                // hidden grid.
                searchAdapter.getFilter().filter(s.toString());
                // Any character counts, so a query of only spaces still hides the groups and
                // filters by that substring.
                boolean searching = s.length() > 0;
                rcvSearch.setVisibility(searching ? View.VISIBLE : View.GONE);
                rcvNearby.setVisibility(searching ? View.GONE : View.VISIBLE);
            }
        });
        view.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        return view;
    }
}
