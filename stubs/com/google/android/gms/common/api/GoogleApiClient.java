// Stand-in for Google Play services' GoogleApiClient: logs the APIs it is built with and each
// connect and disconnect. No Google service is reached.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

public class GoogleApiClient {

    private final String apis;

    private GoogleApiClient(String apis) {
        this.apis = apis;
        Log.i("GoogleApiClient", "built with " + apis);
    }

    /**
     * Only logs, while the real connect connects asynchronously and reports through callbacks.
     */
    public void connect() {
        Log.i("GoogleApiClient", "connect " + apis);
    }

    public void disconnect() {
        Log.i("GoogleApiClient", "disconnect " + apis);
    }

    public static class Builder {

        private String apis = "";

        public Builder(Context context) {
        }

        /**
         * Names are appended with no separator, so two APIs would read as one word in the log.
         */
        public Builder addApi(String api) {
            apis += api;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
