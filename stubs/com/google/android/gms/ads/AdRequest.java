// Stand-in for the ads SDK's AdRequest (com.google.android.gms.ads), which no registry here
// serves. A request carries nothing: the stand-in never loads an ad.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
