// Stand-in for Google Play services app indexing, written from the app's calls only:
// it keeps the client's connected state and sends nothing.
package com.google.android.gms.appindexing;

import android.net.Uri;

/** A user action on a page (type, name, web URL, app URI) for app indexing. */
public final class Action {
    public final String type;
    public final String name;
    public final Uri webUrl;
    public final Uri appUri;

    private Action(String type, String name, Uri webUrl, Uri appUri) {
        this.type = type;
        this.name = name;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action(type, name, webUrl, appUri);
    }
}
