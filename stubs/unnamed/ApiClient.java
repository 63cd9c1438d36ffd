// Stand-in for the sign-in service's client (Google Play services' SignInClientImpl, not served here):
// sign-in is not available, so the client never connects.
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public final class ApiClient implements ApiInfo.Client {
    public ApiClient(Context context, Looper looper, boolean requireSignIn, ClientSettings clientSettings, ClientOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    }

    @Override
    public boolean isConnected() {
        return false;
    }
}
