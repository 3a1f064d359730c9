// Stand-in for the ad SDK's banner: a plain, empty View that logs the request. No ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * A plain empty View here, while the real AdView is a ViewGroup that holds the banner.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is ignored and nothing is fetched or shown.
     */
    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner ad requested");
    }
}
