// Stand-in for the Facebook SDK's app events: each call logs what it would send. No Facebook
// service is reached.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    /**
     * Only logs here, while the real call records the app activation with the SDK.
     */
    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "app events activated");
    }

    public static void deactivateApp(Context context) {
        Log.i("AppEventsLogger", "app events deactivated");
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * The event name only goes to Android's log, while the real logger queues events for upload.
     */
    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", "event logged: " + eventName);
    }
}
