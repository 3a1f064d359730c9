// Stand-in for the ad SDK's AdRequest: an empty request. No ad service is reached.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            // The request carries no targeting data, and the stub loadAd methods ignore it anyway.
            return new AdRequest();
        }
    }
}
