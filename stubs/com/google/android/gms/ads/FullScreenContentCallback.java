// Stand-in for Google Mobile Ads FullScreenContentCallback (com.google.android.gms.ads), not served
// at the API this app calls.
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
