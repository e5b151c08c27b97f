// Stand-in for the ads SDK's InterstitialAd (com.google.android.gms.ads), which no registry here
// serves. There is no ad service: no ad ever loads, so isLoaded() is false and show() shows
// nothing, and the app's own code opens each screen straight away.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Always false here; in the SDK, true once an ad loads.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
