/*
 * Gives subclasses an inflater, created once in onCreate, and a public flag that turns back
 * handling off. mInflater stays null until onCreate has run through this class.
 */
package com.belnonex.aadharcardscanner.latest;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

/**
 * Base of ActivityMain: holds the inflater its drawer rows are made with and the flag that turns
 * back handling off.
 */
public class BaseActivity extends AppCompatActivity {
    public LayoutInflater mInflater;
    /**
     * While true, ActivityMain.onBackPressed(Bundle) ignores back.
     */
    public boolean isDisableBack = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
    }
}
