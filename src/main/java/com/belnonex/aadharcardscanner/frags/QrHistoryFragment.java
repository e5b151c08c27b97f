/*
 * Lists saved scan records from DBHandler and lets the user open one, select several by long-press
 * and delete them, or clear the whole history after confirmation. historyList is the shared state:
 * setValues and the delete action reload it from the database, and the click listeners toggle each
 * User's selected flag in it. isInSelectionMode records whether any rows are selected, so a tap
 * toggles a row instead of opening it. The toolbar color signals that mode, and the banner ad
 * follows the fragment's resume, pause and destroy calls.
 */
package com.belnonex.aadharcardscanner.frags;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.belnonex.aadharcardscanner.DBHandler;
import com.belnonex.aadharcardscanner.FullHisActivity;
import com.belnonex.aadharcardscanner.QrHistoryAdapter;
import com.belnonex.aadharcardscanner.R;
import com.belnonex.aadharcardscanner.User;

import java.util.ArrayList;

public class QrHistoryFragment extends Base {
    /**
     * Cached root view; it hides Base's field of the same name, so only this one is set here.
     */
    View mainView;
    DBHandler databaseHelper;

    ArrayList<User> historyList = new ArrayList<>();
    ListView lvHistory;
    TextView tvNoRecords;
    QrHistoryAdapter adapter;
    boolean isInSelectionMode = false;
    private AdView mAdView;
    /**
     * A long-press toggles the pressed row, then sets the mode from the total count: selecting the
     * first row enters selection mode and unselecting the last one leaves it. Example: with rows 0
     * and 2 selected, long-pressing row 2 leaves a count of 1, so the mode stays on.
     */
    AdapterView.OnItemLongClickListener onItemLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
            if (historyList.get(position).isSelected()) {
                historyList.get(position).setSelected(false);
            } else {
                historyList.get(position).setSelected(true);
            }

            if (getSelectedCount() > 0) {
                startSelectionMode();
            } else {
                closeSelectionMode();
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return true;
        }
    };

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // In selection mode a tap toggles like a long-press but can only close the mode, when
            // the count falls to 0; outside it a tap opens the record.
            if (isInSelectionMode) {

                if (historyList.get(position).isSelected()) {
                    historyList.get(position).setSelected(false);
                } else {
                    historyList.get(position).setSelected(true);
                }

                if (getSelectedCount() == 0) {
                    closeSelectionMode();
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            } else {
                sendIntent(view, position);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view, its lookups, the binding and the database helper are made once and reused if
        // onCreateView runs again. The ad request, list reload and toolbar setup repeat on every
        // call.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fragment_history, container, false);
            lvHistory = mainView.findViewById(R.id.fragment_history_lv_history);
            tvNoRecords = mainView.findViewById(R.id.fragment_history_tv_no_record_found);
            // Binds Base's toolbar and tvTitle, which setUpToolbar and the selection-mode color
            // changes depend on.
            ButterKnife.bind(this, mainView);
            databaseHelper = new DBHandler(mActivity);
        }


        mAdView = mainView.findViewById(R.id.adViewhis);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        setValues();


        setHasOptionsMenu(true);
        setUpToolbar();


        return mainView;
    }

    private void setUpToolbar() {
        // Makes this fragment's toolbar the activity's action bar. The built-in title is hidden in
        // favor of tvTitle, and the up arrow arrives as android.R.id.home in
        // onOptionsItemSelected.
        mActivity.setSupportActionBar(toolbar);
        mActivity.getSupportActionBar().show();
        tvTitle.setText("Aadhar Card History");
        ActionBar ab = mActivity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.his, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                mActivity.onBackPressed();
                break;
            case R.id.delete:
                // Outside selection mode the delete item means clear all, and it asks for
                // confirmation only when there is something to clear; with an empty list it does
                // nothing.
                if (!isInSelectionMode) {
                    if (historyList.size() > 0) {
                        showConfirmationForClearAllHistory();
                    }
                } else {
                    // Each selected record is deleted by its uId. The list is then reloaded from
                    // the database instead of pruned in place, and a fresh adapter replaces the
                    // old one.
                    for (User model : historyList) {
                        if (model.isSelected()) {
                            databaseHelper.deleteRecord(model.getuId());
                        }
                    }
                    historyList = databaseHelper.getData();
                    closeSelectionMode();
                    if (historyList.size() > 0) {
                        lvHistory.setVisibility(View.VISIBLE);
                        tvNoRecords.setVisibility(View.GONE);
                    } else {
                        lvHistory.setVisibility(View.GONE);
                        tvNoRecords.setVisibility(View.VISIBLE);
                    }
                    adapter = new QrHistoryAdapter(mActivity, historyList);
                    lvHistory.setAdapter(adapter);

                }
                break;

        }
        // Returns the superclass result even for items handled above.
        return super.onOptionsItemSelected(item);
    }


    private void sendIntent(View v, int position) {
        // The extra keys reuse the QR attribute names parsed in Detail, such as dob, lm, subdist
        // and pc.
        Intent i = new Intent(getContext(), FullHisActivity.class);
        i.putExtra("uid", historyList.get(position).getuId());
        i.putExtra("name", historyList.get(position).getName());
        i.putExtra("dob", historyList.get(position).getAADHAR_YOB_ATTR());
        i.putExtra("lm", historyList.get(position).getAADHAR_ADDRESS_ATTR());
        i.putExtra("subdist", historyList.get(position).getAADHAR_CITY_ATTR());
        i.putExtra("dist", historyList.get(position).getAADHAR_DIST_ATTR());
        i.putExtra("vtc", historyList.get(position).getAADHAR_VTC_ATTR());
        i.putExtra("street", historyList.get(position).getAADHAR_STREET_ATTR());
        i.putExtra("state", historyList.get(position).getAADHAR_STATE_ATTR());
        i.putExtra("pc", historyList.get(position).getAADHAR_PC_ATTR());
        i.putExtra("gender", historyList.get(position).getAADHAR_GENDER_ATTR());
        startActivity(i);
    }


    private void clearAll() {


        // Wipes the database first, then switches to the empty-state text and empties the
        // in-memory list so an existing adapter redraws with no rows.
        databaseHelper.ClearData();


        lvHistory.setVisibility(View.GONE);
        tvNoRecords.setVisibility(View.VISIBLE);
        tvNoRecords.setText("No Records");
        historyList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }


    }

    //region selection mode

    private int getSelectedCount() {
        // Counts selected rows with a full pass over historyList; both click listeners call it
        // after every toggle.
        int count = 0;
        for (User model : historyList) {
            if (model.isSelected()) {
                count++;
            }
        }

        return count;
    }

    private void startSelectionMode() {
        isInSelectionMode = true;
        // The darker primary color marks selection mode, and closeSelectionMode restores
        // colorPrimary.
        toolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));

    }

    private void closeSelectionMode() {
        isInSelectionMode = false;
        toolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
    }

    //endregion selection mode

    private void setValues() {
        // Replaces historyList on each call. The click listeners are attached only when there is
        // at least one record; otherwise the empty-state text is shown.
        if (databaseHelper != null) {
            historyList = databaseHelper.getData();
        }
        if (historyList.size() > 0) {
            lvHistory.setVisibility(View.VISIBLE);
            tvNoRecords.setVisibility(View.GONE);
            adapter = new QrHistoryAdapter(mActivity, historyList);

            lvHistory.setOnItemLongClickListener(onItemLongClick);
            lvHistory.setOnItemClickListener(onItemClickListener);
            lvHistory.setAdapter(adapter);
        } else {
            lvHistory.setVisibility(View.GONE);
            tvNoRecords.setVisibility(View.VISIBLE);
            tvNoRecords.setText("No Records");
        }

    }

    private void showConfirmationForClearAllHistory() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);

        alertDialogBuilder.setTitle(getString(R.string.app_name));
        alertDialogBuilder
                .setMessage("Are you sure ?");
        // Not cancelable, so the dialog closes only through Yes or No, and only Yes clears the
        // history.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                clearAll();
                dialog.dismiss();
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the lifecycle on to the ad view once onCreateView has created it; onPause and
        // onDestroy below do the same for pause and destroy.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }
}
