// Stand-in for Google Play services' App Indexing entry point. No Google service is reached.
package com.google.android.gms.appindexing;

public class AppIndex {

    /**
     * A plain string here so the stub client can log it, while the real API is an Api object.
     */
    public static final String API = "AppIndex.API";

    public static final AppIndexApi AppIndexApi = new AppIndexApi();
}
