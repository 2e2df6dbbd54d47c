// Stand-in for Google Mobile Ads OnInitializationCompleteListener
// (com.google.android.gms.ads.initialization), not served at the API this app calls.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
