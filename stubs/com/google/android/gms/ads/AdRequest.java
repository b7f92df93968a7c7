// Stand-in for the Google Mobile Ads SDK, which is not served here and whose ad service cannot
// be reached: only the members that MainActivity calls. No ad is ever shown.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
