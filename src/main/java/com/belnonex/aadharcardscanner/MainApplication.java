package com.belnonex.aadharcardscanner;

import android.app.Application;
import android.support.multidex.MultiDex;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Loads the secondary dex files when the platform has no built-in multidex.
        MultiDex.install(this);

    }
}
