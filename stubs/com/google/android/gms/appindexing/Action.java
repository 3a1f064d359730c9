// Stand-in for Google Play services' App Indexing Action: holds what the view action names.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {

    final String description;

    private Action(String description) {
        this.description = description;
    }

    /**
     * Joins the four arguments into one text that AppIndexApi logs, type first, while the real
     * Action keeps them as structured data.
     */
    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action(type + " '" + name + "' " + webUrl + " " + appUri);
    }
}
