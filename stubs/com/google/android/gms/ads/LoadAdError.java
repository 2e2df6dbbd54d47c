// Stand-in for Google Mobile Ads LoadAdError (com.google.android.gms.ads), not served at the API this
// app calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
