// Stand-in for the ads SDK's banner AdView (com.google.android.gms.ads), which no registry here
// serves. An empty container that layouts can inflate; no banner ever loads into it, so like an
// empty banner it takes no height under wrap_content.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, unlike the SDK, which requests a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
