// Stand-in for Google Play services app indexing, written from the app's calls only:
// it keeps the client's connected state and sends nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/** App indexing: the API to build a client with, and the start and end of a viewed page. */
public final class AppIndex {
    public static final Api API = new Api();

    private AppIndex() {
    }

    /** Records nothing: nothing is sent. */
    public static final class AppIndexApi {
        private AppIndexApi() {
        }

        /**
         * Returns nothing, where the AppIndexApi of Play services returns a PendingResult from
         * start and end.
         */
        public static void start(GoogleApiClient client, Action action) {
        }

        public static void end(GoogleApiClient client, Action action) {
        }
    }
}
