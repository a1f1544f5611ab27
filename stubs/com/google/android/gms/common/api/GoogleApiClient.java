// Stand-in for Google Play services app indexing, written from the app's calls only:
// it keeps the client's connected state and sends nothing.
package com.google.android.gms.common.api;

import android.content.Context;

/** A client of Google Play services; connected between connect() and disconnect(). */
public class GoogleApiClient {
    private boolean connected;

    private GoogleApiClient() {
    }

    public void connect() {
        // Connects at once; Play services connects asynchronously and reports the result through
        // callbacks.
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
