// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (sign-in service, not
// served here): the client type and its two listener interfaces. unnamed.ApiClientImpl is the client itself.
package com.google.android.gms.common.api;

import android.os.Bundle;

import unnamed.ConnectionResult;

public abstract class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
