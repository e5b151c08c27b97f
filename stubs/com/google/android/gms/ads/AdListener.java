// Stand-in for the ads SDK's AdListener (com.google.android.gms.ads), which no registry here
// serves. No ad is ever shown, so no callback is ever made.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
