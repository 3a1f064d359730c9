// Stand-in for the Facebook SDK: logs that it started. No Facebook service is reached.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {

    /**
     * Only logs here, while the real sdkInitialize sets up the SDK for the app.
     */
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "Facebook SDK started");
    }
}
