// Stand-in for the ad SDK's AdListener: the ad calls onAdClosed() when it closes. No ad service is reached.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
