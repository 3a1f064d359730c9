// Stand-in for the ad SDK's AdListener: the ad calls c() when it closes. No ad service is reached.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void c() {
    }
}
