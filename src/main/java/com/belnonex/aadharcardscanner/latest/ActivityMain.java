/*
 * Runs a navigation drawer whose eight rows either swap a fragment into the tabcontent container
 * or start other screens, share or rating flows. Each row key from Constant owns a fragment stack
 * in mStacks, and mCurrent names the active one. pushFragments shows a fragment and may record it,
 * popFragments shows the one beneath the top, and onBackPressed(Bundle) chooses between the top
 * fragment's own handling, a pop, a return to scan or leaving. A static interstitial is loaded in
 * onCreate, can delay the switch to settings until it is closed, and reloads after each close. A
 * stored launch count drives a rating dialog.
 */
package com.belnonex.aadharcardscanner.latest;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belnonex.aadharcardscanner.AppPreferences;
import com.belnonex.aadharcardscanner.R;
import com.belnonex.aadharcardscanner.VerifyActivity;
import com.belnonex.aadharcardscanner.frags.Base;
import com.belnonex.aadharcardscanner.frags.QRSettingsFragment;
import com.belnonex.aadharcardscanner.frags.QrHistoryFragment;
import com.belnonex.aadharcardscanner.frags.ScanFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public class ActivityMain extends BaseActivity {
    /**
     * Key of the active stack; it starts empty and becomes NAV_SCAN inside onCreate through
     * startFragment, and it is the key every push, pop and back press looks up.
     */
    public String mCurrent = "";
    /**
     * One stack per Constant key, filled by navigationitem; only the scan, history and settings
     * stacks receive pushes, and a stack's size decides whether a selection records a fragment or
     * only replaces the view.
     */
    public HashMap<String, Stack<Fragment>> mStacks;
    DrawerLayout drawer;
    RecyclerView recyclerView;
    NavigationAdapter navigationAdapter;
    /**
     * Rows in display order; the click switch relies on it, so index 0 is scan and index 7 is
     * privacy.
     */
    ArrayList<Navigation> navigationlist = new ArrayList<>();
    private static final int PICK_FROM_FILE = 1;
    /**
     * Static so showInterstitial can reach it without an instance. It is null until onCreate has
     * run, and again after onDestroy.
     */
    static InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView = findViewById(R.id.rvnavigation);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // navigationitem must run before SetAdapter, because SetAdapter ends in startFragment,
        // which pushes into mStacks.
        navigationitem();
        SetAdapter();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_full_screen));
        //Request for Ads
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
        // The count is updated before showRateAppDialogIfNeeded reads it, so the current launch is
        // included.
        AppPreferences.getInstance(getApplicationContext()).incrementLaunchCount();
        showRateAppDialogIfNeeded();
        // Installs the reload-on-close listener; selecting settings later swaps it for one that
        // also switches fragment.
        setReloadAdListener();

    }

    @Override
    protected void onDestroy() {
        // The ad and its listeners hold this activity, so the static field lets them go.
        mInterstitialAd = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it; otherwise the stack logic in
        // onBackPressed(Bundle) decides.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            onBackPressed(null);
        }
    }

    /**
     * Binds navigationlist rows and maps a row click to a fragment switch, another activity,
     * sharing or rating.
     */
    public class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_ITEM = 1;
        ArrayList<Navigation> navigationlist;


        public NavigationAdapter(ArrayList<Navigation> navigationlist) {
            this.navigationlist = navigationlist;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = mInflater.inflate(R.layout.navigation, viewGroup, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {


            if (viewHolder instanceof ItemViewHolder) {
                ((ItemViewHolder) viewHolder).tvNavItem.setText(navigationlist.get(i).getTitle());
                ((ItemViewHolder) viewHolder).ivNavItemIcon.setImageResource(navigationlist.get(i).getIcon());
            }


        }

        @Override
        public int getItemCount() {
            return navigationlist.size();
        }


        @Override
        public int getItemViewType(int position) {

            // Only one row type exists, so every position gets the same layout and holder.
            return TYPE_ITEM;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView tvNavItem;
            ImageView ivNavItemIcon;

            public ItemViewHolder(View itemView) {
                super(itemView);
                tvNavItem = itemView.findViewById(R.id.tv_navigation_item);
                ivNavItemIcon = itemView.findViewById(R.id.iv_navigation_icon);
                itemView.setOnClickListener(this);

            }

            @Override
            public void onClick(View view) {
                closeDrawer();
                switch (getLayoutPosition()) {

                    case 0:
                        mCurrent = Constant.NAV_SCAN;
                        // The scan stack already holds the fragment pushed by startFragment, so
                        // this branch normally replaces the view without pushing, keeping the
                        // stack at size 1.
                        if (mStacks.get(mCurrent).size() > 0) {
                            pushFragments(mCurrent, new ScanFragment(), 0, false);
                        } else {
                            pushFragments(mCurrent, new ScanFragment(), 1, false);
                        }
                        break;

                    case 1:
                        // Reselecting history while it is active does nothing; the first visit
                        // pushes onto the empty stack (size 0 to 1), and later visits only replace
                        // the view.
                        if (mCurrent != Constant.NAV_HISTORY) {
                            mCurrent = Constant.NAV_HISTORY;
                            if (mStacks.get(mCurrent).size() > 0) {
                                pushFragments(mCurrent, new QrHistoryFragment(), 0, false);
                            } else {
                                pushFragments(mCurrent, new QrHistoryFragment(), 1, true);
                            }
                        }

                        break;

                    case 2:
                        if (mCurrent != Constant.NAV_SETTING) {
                            mCurrent = Constant.NAV_SETTING;

                            // Same push rule as history, but the switch goes through showads so an
                            // interstitial can run first.
                            if (mStacks.get(mCurrent).size() > 0) {
                                // When an ad is loaded, the fragment switch waits for onAdClosed
                                // below. The listener is set right after show() and replaces the
                                // reload-only one from setReloadAdListener.
                                showads(mCurrent, new QRSettingsFragment(), 0, false);
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        // Load ads into Interstitial Ads
                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        mInterstitialAd.loadAd(adRequest);
                                        pushFragments(mCurrent, new QRSettingsFragment(), 0, false);
                                    }
                                });

                            } else {
                                showads(mCurrent, new QRSettingsFragment(), 1, true);

                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        // Load ads into Interstitial Ads
                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        mInterstitialAd.loadAd(adRequest);
                                        pushFragments(mCurrent, new QRSettingsFragment(), 1, true);
                                    }
                                });

                            }

                        }
                        break;
                    case 3:
                        // Rows 3 to 7 leave mCurrent and mStacks unchanged.
                        Intent intent = new Intent(ActivityMain.this, VerifyActivity.class);
                        startActivity(intent);

                        break;
                    case 4:
                        share();
                        break;
                    case 5:
                        rate();
                        break;
                    case 6:
                        Intent maintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                        startActivity(maintent);
                        break;
                    case 7:
                        String url = "https://studio.example/p/privacy-policy.html";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                        break;
                }
            }
        }
    }

    public void navigationitem() {
        // Creates an empty stack for each of the eight keys and appends the eight rows in the
        // order the click switch expects.
        mStacks = new HashMap<>();
        mStacks.put(Constant.NAV_SCAN, new Stack<Fragment>());
        mStacks.put(Constant.NAV_HISTORY, new Stack<Fragment>());
        mStacks.put(Constant.NAV_SETTING, new Stack<Fragment>());
        mStacks.put(Constant.NAV_VERIFY, new Stack<Fragment>());
        mStacks.put(Constant.NAV_SHARE, new Stack<Fragment>());
        mStacks.put(Constant.NAV_RATE, new Stack<Fragment>());
        mStacks.put(Constant.NAV_MORE, new Stack<Fragment>());
        mStacks.put(Constant.NAV_PRIVACY, new Stack<Fragment>());
        navigationlist.add(new Navigation(getString(R.string.nav_scan), R.drawable.ic_scan));
        navigationlist.add(new Navigation(getString(R.string.nav_history), R.drawable.ic_history));
        navigationlist.add(new Navigation(getString(R.string.nav_setting), R.drawable.ic_settings));
        navigationlist.add(new Navigation(getString(R.string.nav_verify), R.drawable.ic_credit_card_black_24dp));
        navigationlist.add(new Navigation(getString(R.string.nav_share), R.drawable.ic_share));
        navigationlist.add(new Navigation(getString(R.string.nav_rate), R.drawable.ic_rate));
        navigationlist.add(new Navigation(getString(R.string.nav_more), R.drawable.ic_more));
        navigationlist.add(new Navigation(getString(R.string.nav_privacy), R.drawable.ic_privacy));
    }

    /**
     * shouldAdd decides whether the fragment is recorded on the tag's stack; either way it
     * replaces whatever the tabcontent container holds.
     */
    public void pushFragments(String tag, Fragment fragment, int shouldAnimate, boolean shouldAdd) {
        if (shouldAdd)
            mStacks.get(tag).push(fragment);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        // Keeps the fragment instance across configuration changes.
        fragment.setRetainInstance(true);
        ft.replace(android.R.id.tabcontent, fragment);
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved, as can happen when this is called from an ad-closed callback.
        ft.commitAllowingStateLoss();
    }

    /**
     * Sets up the drawer list, then through setNavigationDrawer and startFragment shows the first
     * scan fragment.
     */
    public void SetAdapter() {

        navigationAdapter = new NavigationAdapter(navigationlist);
        recyclerView.setAdapter(navigationAdapter);
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        setNavigationDrawer();
    }

    public void setNavigationDrawer() {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        startFragment();
    }

    private void startFragment() {
        // This push gives the scan stack its single base entry, which later scan selections see,
        // so they do not push again.
        mCurrent = Constant.NAV_SCAN;
        pushFragments(mCurrent, new ScanFragment(), 1, true);
    }

    /**
     * b becomes the arguments of the fragment shown after a pop; the no-argument onBackPressed
     * passes null.
     */
    public void onBackPressed(Bundle b) {
        Log.e("MainActivity", "mCurrentTab " + mCurrent + " size " + mStacks.get(mCurrent).size());

        // When isDisableBack is set, back presses are ignored entirely.
        if (!isDisableBack) {
            try {
                // The top fragment gets the first chance; a true return means it handled back
                // itself and nothing else happens.
                if (!((Base) mStacks.get(mCurrent).lastElement()).onBackPressed()) {
                    // Example: history active with size 1 switches the view to scan; scan active
                    // with size 1 falls to the default back handling; size 2 or more pops instead.
                    if (mStacks.get(mCurrent).size() < 2) {

                        if (mCurrent != Constant.NAV_SCAN) {
                            mCurrent = Constant.NAV_SCAN;
                            if (mStacks.get(mCurrent).size() > 0) {
                                pushFragments(mCurrent, new ScanFragment(), 0, false);
                            } else {
                                pushFragments(mCurrent, new ScanFragment(), 1, false);
                            }
                        } else {
                            super.onBackPressed();
                        }
                    } else {
                        popFragments(b);
                    }
                }
            } catch (Exception e) {
                // An empty stack makes lastElement throw, as does a top fragment that is not a
                // Base; both end in the default back handling.
                Log.e("BackPressed", e.toString());
                super.onBackPressed();
            }
        }
    }

    public void popFragments(Bundle b) {
        // Needs at least two entries, which onBackPressed(Bundle) guarantees; with size 3 the
        // fragment at index 1 is shown and index 2 is popped, leaving size 2.
        Fragment fragment = mStacks.get(mCurrent).elementAt(mStacks.get(mCurrent).size() - 2);
        mStacks.get(mCurrent).pop();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        fragment.setArguments(b);
        ft.replace(android.R.id.tabcontent, fragment);
        // Unlike pushFragments this uses commit, which throws if the state has already been saved.
        ft.commit();
    }

    public void openDrawer() {
        drawer.openDrawer(GravityCompat.START);
    }

    public void closeDrawer() {
        // Any error while closing is printed and ignored.
        try {
            drawer.closeDrawers();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void share() {
        // The body is the share_data text followed by the app's store page, built from the package
        // name.
        String shareBody = getResources().getString(R.string.share_data) + " http://play.google.com/store/apps/details?id=" + getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        try {
            // If no activity can take the chooser, the exception is printed and nothing is shown.
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_with)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void rate() {
        // Tries the market scheme first; if no app handles it, the http store page opens instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    // Shows the interstitial if loaded, otherwise shows the fragment directly
    public void showads(String tag, Fragment fragment, int shouldAnimate, boolean shouldAdd) {
        // When the ad is loaded, only the ad shows and the switch waits for the caller's
        // onAdClosed listener; otherwise the switch happens now, replacing only if mCurrent's
        // stack is non-empty and pushing if it is empty.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if (mStacks.get(mCurrent).size() > 0) {
                pushFragments(mCurrent, fragment, 0, false);
            } else {
                pushFragments(mCurrent, fragment, 1, true);
            }
        }
    }

    public static void showInterstitial() {
        // Does nothing when no ad is loaded; after a shown ad closes, whichever listener is
        // installed at that time runs.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    private void showRateAppDialogIfNeeded()

    {
        // The dialog appears only while the rate flag is set and the count equals exactly 3, so
        // counts of 2 or 4 show nothing.
        boolean shouldRateApp = AppPreferences.getInstance(getApplicationContext()).getAppRate();
        int launchCount = AppPreferences.getInstance(getApplicationContext()).getLaunchCount();
        if (shouldRateApp && 3 == launchCount)
        {
            createAppRatingDialog(getString(R.string.rate_app_title), getString(R.string.rate_app_message)).show();
        }
    }


    private AlertDialog createAppRatingDialog(String rateAppTitle, String rateAppMessage)

    {
        // Positive opens the store and clears the flag; neutral resets the count, so the dialog
        // can return when the count next reaches 3; there is no negative button.
        return new AlertDialog.Builder(this).setPositiveButton(getString(R.string.dialog_app_rate), new DialogInterface.OnClickListener()

        {
            public void onClick(DialogInterface dialog, int which)

            {
                rate();
                AppPreferences.getInstance(getApplicationContext()).setAppRate(false); // Not to show rate app dialog again
            }

        }

        ).setNeutralButton(getString(R.string.dialog_ask_later), new DialogInterface.OnClickListener()

        {
            public void onClick(DialogInterface dialog, int which)

            {
                dialog.dismiss(); // Dismiss the rate app dialog
                AppPreferences.getInstance(getApplicationContext()).resetLaunchCount(); // Reset the launch count
            }

        }

        ).setMessage(rateAppMessage).setTitle(rateAppTitle).create();
    }

    public static void openAppInPlayStore(Context context)
    {

    }

    public void setReloadAdListener(){
        // Each close starts loading the next ad, so isLoaded can become true again for later
        // calls.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        });

    }

}
