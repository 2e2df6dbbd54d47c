// Stand-in for Google Mobile Ads RequestConfiguration (com.google.android.gms.ads), not served at
// the API this app calls: there is no ad service, so it holds nothing.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    public static class Builder {

        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
