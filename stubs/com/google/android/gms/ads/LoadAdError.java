// Stand-in for the Google Mobile Ads SDK, which is not served here and whose ad service cannot
// be reached: only the members that MainActivity calls. No ad is ever shown.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
