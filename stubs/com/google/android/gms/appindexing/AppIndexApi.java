// Stand-in for Google Play services' App Indexing calls: each logs the view action it was given.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexApi {

    /**
     * Ignores the client and only logs the action text. The real start and end return a
     * PendingResult and reach Google's service.
     */
    public void start(GoogleApiClient client, Action action) {
        Log.i("AppIndex", "start " + action.description);
    }

    public void end(GoogleApiClient client, Action action) {
        Log.i("AppIndex", "end " + action.description);
    }
}
