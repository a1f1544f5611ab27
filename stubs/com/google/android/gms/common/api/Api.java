// Stand-in for Google Play services app indexing, written from the app's calls only:
// it keeps the client's connected state and sends nothing.
package com.google.android.gms.common.api;

/** An API a GoogleApiClient can be built with, such as AppIndex.API. */
public final class Api {
}
