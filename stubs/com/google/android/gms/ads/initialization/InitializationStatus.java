// Stand-in for Google Mobile Ads InitializationStatus (com.google.android.gms.ads.initialization),
// not served at the API this app calls: the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
