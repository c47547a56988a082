/*
 * Runs the app's home screen: a three-column grid of feature tiles and a navigation drawer.
 * Features open either as fragments stacked over the grid or as separate activities. A tile tap
 * goes through onClick, which checks the location providers and five runtime permissions before
 * onClickFunction dispatches on the tile's drawable id. Most features first check connectivity
 * through isOnline, and three of them may show an interstitial instead, leaving the opening to
 * handler_add. The gpsEnabled, networkEnabled and ongps fields carry location state between
 * onClick, isGPSEnabled and onResume, so the settings prompt can come back after the user returns.
 */
package com.ralvaza.mobilenumber.tracker.gpsmaps.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.navigation.NavigationView;
import com.ralvaza.mobilenumber.tracker.R;
import com.ralvaza.mobilenumber.tracker.gpsmaps.App;
import com.ralvaza.mobilenumber.tracker.gpsmaps.fragment.AddressFinderFragment;
import com.ralvaza.mobilenumber.tracker.gpsmaps.fragment.AreaCalFragment;
import com.ralvaza.mobilenumber.tracker.gpsmaps.fragment.CompassFragment;
import com.ralvaza.mobilenumber.tracker.gpsmaps.fragment.GpsTrackerFragment;
import com.ralvaza.mobilenumber.tracker.gpsmaps.fragment.HistoryFragment;
import com.ralvaza.mobilenumber.tracker.gpsmaps.fragment.NearbyFragment;
import com.ralvaza.mobilenumber.tracker.gpsmaps.fragment.SpeedMeterFragment;
import com.ralvaza.mobilenumber.tracker.gpsmaps.fragment.TraficFinderFragment;
import com.ralvaza.mobilenumber.tracker.gpsmaps.fragment.WebViewNavigatorFragment;
import com.ralvaza.mobilenumber.tracker.gpsmaps.model.MainItem;
import com.ralvaza.mobilenumber.tracker.gpsmaps.services.QuickHelper;
import com.ralvaza.mobilenumber.tracker.gpsmaps.utils.Utils;
import com.ralvaza.mobilenumber.tracker.gpsmaps.views.DialogOpenMap;
import com.ralvaza.mobilenumber.tracker.offlinemap.activities.OfflineMainActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static flags live as long as the process, not the activity, so a value set here outlives a
     * recreated MainActivity.
     */
    public static boolean area;
    /**
     * Set to true just before the navigation tile shows its interstitial.
     */
    public static boolean nav;
    public static Handler handler_add;
    /**
     * Set when the user has pressed "Enabled" in the GPS dialog and gone to the location settings.
     * onResume reads it once to decide whether to prompt again.
     */
    public Boolean isExit = false;
    public boolean ongps = false;
    /**
     * Shared builder for the GPS dialog. isGPSEnabled overwrites its message and buttons each
     * time, so it must be created before the first isGPSEnabled call in onCreate.
     */
    AlertDialog.Builder builder;
    AlertDialog gpsDialog;
    /**
     * Last provider states read from LocationManager. onClick, onResume and isGPSEnabled each
     * overwrite them before reading.
     */
    boolean gpsEnabled;
    boolean networkEnabled;
    RateDialog rateDialog;
    MainActivity activity;
    NavigationView navigationView;
    int pos_nav;
    /**
     * Set when the quick-asset drawer item is chosen. The menu button then re-checks home and
     * clears it.
     */
    boolean asset = false;
    boolean enable_loc = false;
    private DrawerLayout drawerLayout;
    private Handler handler;
    private Runnable runnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView adds content, so these two
        // window calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        activity = this;
        // The result is ignored here. The call only shows the no-connection dialog when the device
        // is offline.
        isOnline();
        myadsclass.Load_Fb_Google_Adaptive_Banner(activity);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);


        // Must exist before isGPSEnabled below, which builds its dialog from this builder.
        builder = new AlertDialog.Builder(this);
        rateDialog = new RateDialog(this, "", true);
        if (!rateDialog.isRate()) {
            rateDialog.show();
        }


        isGPSEnabled();
        initNav();
        initRcv();

        // The location permission is asked for up front with request code 102.
        // onRequestPermissionsResult only handles code 1, so the answer to this request gets no
        // follow-up dialog.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 102);
        }
        // On a fresh start the back stack is empty. After recreation the restored fragments are
        // kept and the home check is not reset.
        if (savedInstanceState == null) {
            navigationView.setCheckedItem(R.id.home);
            setFragment(navigationView.getMenu().findItem(R.id.home));
        }
        // Any exception from the interstitial setup is logged and swallowed, so the home screen
        // still comes up.
        try {
            myadsclass.Interstitial(activity);


        } catch (Exception e) {
            Log.e("kkkkk....", "......Exception......" + e);
            e.printStackTrace();
        }
        // The "action" extra opens a feature directly on launch, once the interstitial that some
        // features check exists. The value is a drawable id as in onClickFunction, and 0 means none.
        int action = getIntent().getIntExtra("action", 0);
        if (action != 0) {
            onClickFunction(action);
        }

        // Opens the screen that was waiting behind an interstitial ad
        handler_add = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    // The code is reset on the message before the screen is opened.
                    msg.what = 0;
                    MainActivity.showAreaCalFragment(MainActivity.this);
                } else if (msg.what == 2) {
                    msg.what = 0;
                    showNavigatorDialog(MainActivity.this);

                } else if (msg.what == 3) {
                    msg.what = 0;
                    showAddressFinderFragment(MainActivity.this);
                }
                // Returning false lets Handler's own handleMessage run too. In a plain Handler
                // that does nothing more.
                return false;
            }
        });

    }

    /**
     * Ignores the item and only clears the fragment back stack, which leaves the tile grid
     * visible. popBackStack is asynchronous, so getBackStackEntryCount stays the same during the
     * loop and one pop is queued per entry.
     */
    public void setFragment(MenuItem item) {
        FragmentManager fragments_manager = getSupportFragmentManager();
        if (fragments_manager != null) {
            for (int i = 0; i < fragments_manager.getBackStackEntryCount(); ++i) {
                fragments_manager.popBackStack();
            }
        }

    }

    @Override
    public void onResume() {

        // Only the GPS provider is checked here, unlike isGPSEnabled, which also looks at the
        // network provider.
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        try {
            gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);


        } catch (Exception e) {
            gpsEnabled = false;


        }


        // This re-prompts only after a trip to the location settings. Example: the user presses
        // "Enabled" (ongps becomes true), returns without turning GPS on, and isGPSEnabled runs
        // again. If GPS is still off but network location is on, no dialog appears.
        if (!gpsEnabled) {
            if (ongps) {
                // Cleared first, so one return from settings causes at most one re-check.
                ongps = false;
                isGPSEnabled();

            }


        }
        navigationView.setCheckedItem(R.id.home);

        Log.e("kkk...", "....add_data......" + myadsclass.ads_data);


        Log.e("kkk...", "....onResume......");
        // AddressFinderActity.add is set when the search tile shows its interstitial. On the next
        // resume the drawer is reset to home and the flag is cleared.
        if (AddressFinderActity.add) {

            navigationView.setCheckedItem(R.id.home);

            AddressFinderActity.add = false;

        }

        // Same reset for the traffic activity's flag.
        if (TraficFinderActiy_maps.traf) {

            navigationView.setCheckedItem(R.id.home);

            TraficFinderActiy_maps.traf = false;

        }


        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Builds the 12 tiles in a 3-column grid, which gives four rows. The anonymous adapter reads
     * the final arrayList directly, so the list order is the tile order.
     */
    private void initRcv() {
        RecyclerView rcv = findViewById(R.id.rcv);
        rcv.setLayoutManager(new GridLayoutManager(this, 3));
        final List<MainItem> arrayList = new ArrayList<>();

        arrayList.add(new MainItem(getString(R.string.name_fc_navigation), R.drawable.ic_app_navi));
        arrayList.add(new MainItem(getString(R.string.live_location), R.drawable.live_loc));
        arrayList.add(new MainItem(getString(R.string.mobile_track), R.drawable.phone_track));

        arrayList.add(new MainItem(getString(R.string.name_fc_address_finder), R.drawable.ic_app_search));
        arrayList.add(new MainItem(getString(R.string.name_fc_offline_map), R.drawable.ic_app_offline));
        arrayList.add(new MainItem(getString(R.string.name_fc_traffic_finder), R.drawable.ic_app_traffic));
        arrayList.add(new MainItem(getString(R.string.name_fc_nearby_places), R.drawable.ic_app_nearby));
        arrayList.add(new MainItem(getString(R.string.name_fc_compass), R.drawable.ic_app_compass));
        arrayList.add(new MainItem(getString(R.string.name_fc_gps_tracker), R.drawable.ic_app_tracker));
        arrayList.add(new MainItem(getString(R.string.name_fc_area_calculator), R.drawable.ic_app_areacalculator));
        arrayList.add(new MainItem(getString(R.string.name_fc_speed_meter), R.drawable.ic_app_speed));
        arrayList.add(new MainItem(getString(R.string.name_fc_history), R.drawable.ic_app_history));

        // Nested scrolling is turned off so the grid scrolls together with its parent layout, not
        // on its own.
        rcv.setNestedScrollingEnabled(false);
        rcv.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_list_main, parent, false);
                TextView tvItem = v.findViewById(R.id.tvItem);
                // Setting the TextView as selected is what lets a marquee ellipsize scroll long
                // names, if the layout sets one.
                tvItem.setSelected(true);
                tvItem.requestLayout();
                return new RecyclerView.ViewHolder(v) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView item = holder.itemView.findViewById(R.id.tvItem);
                item.setText(arrayList.get(position).getName());
                ImageView icon = holder.itemView.findViewById(R.id.imgIcon);
                icon.setImageResource(arrayList.get(position).getIcon());
                // The icon resource id doubles as the item id for onClickFunction
                holder.itemView.setId(arrayList.get(position).getIcon());
                // Every tile shares the activity as its listener. onClick tells them apart only by
                // the view id set above.
                holder.itemView.setOnClickListener(MainActivity.this);
            }

            @Override
            public int getItemCount() {
                return arrayList.size();
            }
        });
    }


    private void initNav() {
        findViewById(R.id.btnMenu).setOnClickListener(v -> {
            if (asset) {
                navigationView.setCheckedItem(R.id.home);
                asset = false;


            }
            if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.openDrawer(GravityCompat.START);
            }

        });
        // Checkable items are toggled by hand. Returning false then tells NavigationView not to
        // mark the tapped item as selected.
        navigationView.setNavigationItemSelectedListener(menuItem -> {

            int id = menuItem.getItemId();
            if (menuItem.isCheckable()) {
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
            }

            // The drawer is closed before any action. The later closeDraw calls in each branch
            // find it already closing and do nothing.
            closeDraw();
            if (id == R.id.feedback) {
                Utils.Feedback(this, "feedback@mail.example", getString(R.string.app_name));
                closeDraw();

            } else if (id == R.id.quick_asset) {
                Log.e("kkk..", ".......quick_asset.....");


                asset = true;
                navigationView.setCheckedItem(R.id.home);

                closeDraw();


            } else if (id == R.id.current_loc) {
                startActivity(new Intent(this, AddressFinderActity.class));

                closeDraw();

            } else if (id == R.id.live_traffic) {
                startActivity(new Intent(this, TraficFinderActiy_maps.class));

                closeDraw();

            } else if (id == R.id.exit_app) {

                // Finishes without the exit confirmation that onBackPressed shows.
                finish();

                closeDraw();

            } else if (id == R.id.home) {
                FragmentManager fragments_manager = getSupportFragmentManager();

                for (int i = 0; i < fragments_manager.getBackStackEntryCount(); ++i) {
                    fragments_manager.popBackStack();

                }
                closeDraw();
            } else if (id == R.id.rate) {
                Utils.goToStore(this, "com.ralvaza.mobilenumber.tracker");
                closeDraw();
            } else if (id == R.id.share) {
                Utils.ShareApp(this, "com.ralvaza.mobilenumber.tracker");
                closeDraw();
            }


            return false;
        });


        // The switch is the quick-asset item's action view. It starts from the state stored by
        // QuickHelper, and each toggle both starts or stops the lock screen and stores the new
        // state, so the two stay in step.
        Switch swQuickAsset = (Switch) navigationView.getMenu().findItem(R.id.quick_asset).getActionView();
        swQuickAsset.setChecked(QuickHelper.isLockScreen(this));
        swQuickAsset.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                App.getApp().startLockScreen();
                QuickHelper.setLockScreen(MainActivity.this, true);
            } else {
                App.getApp().stopLockScreen();
                QuickHelper.setLockScreen(MainActivity.this, false);
            }
        });
    }

    /**
     * Closing only when open avoids starting a close on a drawer that is already closed.
     */
    private void closeDraw() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * The location check comes first. If GPS and network location are both off, the settings
     * prompt is shown and the tap is dropped, so the user has to tap again once one is on.
     */
    @Override
    public void onClick(View v) {
        // networkEnabled is not reset in the catch, so if the GPS lookup throws, the last stored
        // network value is used.
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        try {
            gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


        } catch (Exception e) {
            gpsEnabled = false;


        }

        if (!gpsEnabled && !networkEnabled) {
            isGPSEnabled();
        } else {
            // All five permissions are needed even for tiles that use none of them. Missing any
            // one sends the tap into the permission request instead, and the tile does not open.
            if (permissionAlreadyGranted()) {
                onClickFunction(v.getId());
            } else {
                requestPermission();
            }


        }


    }


    /**
     * Checks storage read and write, fine location, phone state and contacts. It is true only if
     * each of the five is granted.
     */
    private boolean permissionAlreadyGranted() {

        Log.d("<<<<<<<<<<<<<<<<<<", "permissionAlreadyGranted ::   ");
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result3 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int result4 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int result5 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        Log.d("<<<<<<<<<<<<<<<<<<", "permissionAlreadyGranted111--- ::   " + result2);
        return result == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED && result4 == PackageManager.PERMISSION_GRANTED
                && result5 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reached when the user can no longer be asked in-app. It opens this app's details page in the
     * system settings, with request code 101.
     */
    private void openSettingsDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Required Permissions");
        builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
        builder.setPositiveButton("Take Me To SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 101);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Always asks for all five permissions with request code 1. Android skips any that are already
     * granted, and the rationale check above has no effect on the flow.
     */
    private void requestPermission() {
        Log.d("<<<<<<<<<<<<<<<<<<", "requestPermission ::   ");

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {


        }

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS}, 1);


    }


    /**
     * Gives a second chance: Ok asks again through requestPermission, and Cancel just closes the
     * dialog.
     */
    private void openDialog() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Required Permissions");
        builder.setMessage("You need to allow access to Media.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                requestPermission();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {

            // Only the first result is checked. It matches WRITE_EXTERNAL_STORAGE, the first entry
            // in requestPermission's array, so a denial of only another permission leads to no
            // dialog here.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                boolean bool = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean bool2 = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                boolean bool3 = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
                boolean bool4 = shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
                boolean bool5 = shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);
                Log.d("<<<<<<<<<<<<<<<<<<", "bool ::   " + bool);
                // Denied with "don't ask again" everywhere: only the app settings can grant them now
                if (!bool && !bool2 && !bool3 && !bool4 && !bool5) {
                    openSettingsDialog();

                } else {

                    openDialog();
                }
                Log.d("<<<<<<<<<<<<<<<<<<", "bool :: openDialog ");


            }
        }
    }


    /**
     * The "navigator" tag keeps the map fragment from being added twice. The fragment is added
     * only after the DialogOpenMap callback fires, not when the dialog is shown.
     */
    public void showNavigatorDialog(final MainActivity activity) {

        if (activity.getSupportFragmentManager().findFragmentByTag("navigator") == null) {
            new DialogOpenMap(activity, dialog -> {

                activity.addFragment(WebViewNavigatorFragment.newInstance("https://www.google.com/maps"), "navigator",
                        "navigator");
            }).show();
        }
    }

    /**
     * Each show method checks its tag first, so double taps do not stack two copies. The tag also
     * names the back stack entry.
     */
    public static void showAddressFinderFragment(final MainActivity activity) {
        if (activity.getSupportFragmentManager().findFragmentByTag("addressfinder") == null) {
            activity.addFragment(new AddressFinderFragment(), "addressfinder", "addressfinder");
        }
    }

    /**
     * Returns true only when there is an active network that is both connected and available.
     * Otherwise it shows an alert on every call and returns false, so each gated tile tap made
     * while offline brings up a new dialog.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
            return true;

        } else {

            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();

            // Setting Dialog Title
            alertDialog.setTitle("GPS Map And Traffic Area");

            // Setting Dialog Message
            alertDialog.setMessage("Please Check Your Internet Connection!!!");

            // Setting Icon to Dialog
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

            // Setting OK Button
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();


                }
            });


            // Showing Alert Message
            alertDialog.show();
            return false;
        }

    }

    /**
     * v is a drawable resource id, taken from a tile's view id or the launch "action" extra. Ids
     * with no case, such as an unknown extra, do nothing.
     */
    private void onClickFunction(int v) {
        switch (v) {
            case R.drawable.ic_app_navi:

                Log.e("kkk....", "........ads_data....." + myadsclass.ads_data);


                if (isOnline()) {
                    // When the interstitial reports loaded, it is shown and the navigator is not
                    // opened here. Otherwise the dialog opens at once.
                    if (myadsclass.mInterstitialAd.isLoaded()) {
                        Log.e("kkk....", ".........ads_data...mInterstitialAd..nav..." + myadsclass.ads_data);

                        nav = true;
                        myadsclass.mInterstitialAd.show();
                    } else {
                        Log.e("kkk....", ".........else...mInterstitialAd..nav..." + myadsclass.ads_data);
                        showNavigatorDialog(this);

                    }
                }


                break;


            // This drawable has no tile in initRcv. It can only arrive through the "action" extra,
            // and it does nothing.
            case R.drawable.ic_app_street:
                break;


            // The offline map opens with no connectivity check, as do the compass and history
            // cases.
            case R.drawable.ic_app_offline:

                startActivity(new Intent(MainActivity.this, OfflineMainActivity.class));
                break;


            case R.drawable.ic_app_search:

                if (isOnline()) {
                    if (myadsclass.mInterstitialAd.isLoaded()) {
                        Log.e("kkk....", ".........ads_data...mInterstitialAd..nav..." + myadsclass.ads_data);
                        myadsclass.mInterstitialAd.show();
                        // The flag is set after show. onResume uses it to reset the drawer to
                        // home.
                        AddressFinderActity.add = true;
                    } else {
                        Log.e("kkk....", ".........else...mInterstitialAd..nav..." + myadsclass.ads_data);
                        showAddressFinderFragment(this);

                    }
                }


                break;


            // Offline case, for example: isOnline shows its alert and returns false, and nothing
            // opens.
            case R.drawable.ic_app_traffic:

                if (isOnline()) {
                    showTraficFinderFragment(this);
                }
                break;


            case R.drawable.live_loc:
                if (isOnline()) {

                    Intent intent = new Intent(getApplicationContext(), LiveLocationActiy_maps.class);
                    startActivity(intent);


                }

                break;


            case R.drawable.phone_track:
                if (isOnline()) {
                    Intent intent = new Intent(getApplicationContext(), MobileNuTrackerAity_maps.class);
                    startActivity(intent);


                }
                break;


            case R.drawable.ic_app_nearby:
                if (isOnline()) {
                    showNearbyFragment(this);
                }
                break;

            case R.drawable.ic_app_compass:
                showCompassFragment(this);
                break;


            case R.drawable.ic_app_tracker:
                if (isOnline()) {
                    showGpsTrackerFragment(this);
                }
                break;


            case R.drawable.ic_app_areacalculator:
                if (isOnline()) {
                    // Same interstitial path as navigation, but without setting nav or any other
                    // flag.
                    if (myadsclass.mInterstitialAd.isLoaded()) {
                        Log.e("kkk....", ".........ads_data...mInterstitialAd...cal.." + myadsclass.ads_data);
                        myadsclass.mInterstitialAd.show();
                    } else {
                        Log.e("kkk....", ".........else...mInterstitialAd...cal.." + myadsclass.ads_data);
                        showAreaCalFragment(this);

                    }
                }

                break;


            case R.drawable.ic_app_speed:
                if (isOnline()) {
                    showSpeedMeterFragment(this);
                }
                break;


            case R.drawable.ic_app_history:

                showHistoryFragment(this);
                break;


        }
    }

    public static void showTraficFinderFragment(final MainActivity activity) {
        if (activity.getSupportFragmentManager().findFragmentByTag("traficfinder") == null) {
            activity.addFragment(new TraficFinderFragment(), "traficfinder", "traficfinder");
        }
    }

    public static void showCompassFragment(final MainActivity activity) {
        if (activity.getSupportFragmentManager().findFragmentByTag("compass") == null) {
            activity.addFragment(new CompassFragment(), "compass", "compass");
        }
    }

    public static void showGpsTrackerFragment(final MainActivity activity) {
        if (activity.getSupportFragmentManager().findFragmentByTag("gpstracker") == null) {
            activity.addFragment(new GpsTrackerFragment(), "gpstracker", "gpstracker");
        }
    }

    public static void showAreaCalFragment(final MainActivity activity) {
        if (activity.getSupportFragmentManager().findFragmentByTag("area") == null) {
            activity.addFragment(new AreaCalFragment(), "area", "area");
        }
    }

    public static void showSpeedMeterFragment(final MainActivity activity) {
        if (activity.getSupportFragmentManager().findFragmentByTag("speed") == null) {
            activity.addFragment(new SpeedMeterFragment(), "speed", "speed");
        }
    }

    public static void showHistoryFragment(final MainActivity activity) {
        if (activity.getSupportFragmentManager().findFragmentByTag("history") == null) {
            activity.addFragment(new HistoryFragment(), "history", "history");
        }
    }

    public static void showNearbyFragment(final MainActivity activity) {
        if (activity.getSupportFragmentManager().findFragmentByTag("nearby") == null) {
            activity.addFragment(new NearbyFragment(), "nearby", "nearby");
        }
    }

    /**
     * add is used rather than replace, so the grid stays underneath and each fragment pushes its
     * own back stack entry, which Back pops. The four animations cover enter, exit, pop enter and
     * pop exit. commitAllowingStateLoss allows the commit even after the state is saved, in which
     * case this addition may not be restored.
     */
    public void addFragment(Fragment fragment, String tag, String backstack) {
        getSupportFragmentManager().beginTransaction().addToBackStack(backstack).setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .add(R.id.main, fragment, tag).commitAllowingStateLoss();
    }


    @Override
    public void onBackPressed() {

        // Back first closes the drawer, then pops a stacked fragment. Only on the bare grid does
        // it ask before exiting.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                super.onBackPressed();
            } else {
                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(MainActivity.this).create();

                // Setting Dialog Title
                alertDialog.setTitle("GPS Map And Traffic Area");

                // Setting Dialog Message
                alertDialog.setMessage("Are you sure you want to exit?");

                // Setting Icon to Dialog
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


                // Setting OK Button
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.this.finish();
                    }
                });


                // Showing Alert Message
                alertDialog.show();

            }
        }
    }

    /**
     * Re-reads both providers and acts only in the extreme cases. With both off it shows the
     * settings prompt. With both on it dismisses any earlier prompt. With only one on it does
     * nothing, and a prompt already on screen stays.
     */
    private void isGPSEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        } catch (Exception e) {
            gpsEnabled = false;
        }



        // If this lookup throws, networkEnabled keeps its previous value.
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Log.e("kkk...","....isProviderEnabled......"+networkEnabled);

        } catch (Exception e) {

        }


            Log.e("kkk...","....isGPSEnabled..else...."+gpsEnabled);
            Log.e("kkk...","....isGPSEnabled..else...."+networkEnabled);

            if (!gpsEnabled && !networkEnabled) {
                // notify user

                Log.e("kkk...","....isGPSEnabled...22..."+gpsEnabled);


                builder.setMessage("Gps network not enabled");
                // Besides opening the location settings, this sets ongps, so onResume will check
                // again when the user comes back.
                builder.setPositiveButton("Enabled", (paramDialogInterface, paramInt) -> {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));


                    ongps = true;

                });
                builder.setNegativeButton("Cancel", GpsDialogCancel.INSTANCE);
                // gpsDialog is replaced on each prompt, so only the latest dialog can be dismissed
                // by the both-on branch.
                gpsDialog = builder.create();
                gpsDialog.show();
            }else if(gpsEnabled && networkEnabled){

                Log.e("kkk...","....else..else....");

                if (gpsDialog!=null){
                    Log.e("kkk...","....gpsDialog..else....");

                    gpsDialog.dismiss();
                }




            }


        }


    /**
     * Cancel of the GPS dialog, through GpsDialogCancel: it closes the dialog.
     */
    public static void onGpsDialogCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Uses the fragment's class name as its tag, not "navigator", so the duplicate check here does
     * not see the fragment added by showNavigatorDialog.
     */
    public void showNavigatorWebView(String link) {
        if (getSupportFragmentManager().findFragmentByTag(WebViewNavigatorFragment.class.getSimpleName()) == null) {
            addFragment(WebViewNavigatorFragment.newInstance(link), WebViewNavigatorFragment.class.getSimpleName(), WebViewNavigatorFragment.class.getSimpleName());
        }
    }

    public void hideKeyBoard() {
        Utils.hideKeyboard(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start sets the tracker's screen name to this class's full name and sends one screen
        // view hit. Coming back from another activity counts as a new view.
        Tracker defaultTracker = ((App) getApplication()).getDefaultTracker();
        Log.e("kkk...", "........getClass().getName()....main..." + this.getClass().getName());
        defaultTracker.setScreenName(getClass().getName());
        defaultTracker.send(new HitBuilders.ScreenViewBuilder().build());


    }

}
