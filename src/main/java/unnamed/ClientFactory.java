/*
 * Builds the ApiClient for this API. A null options object falls back to ClientOptions.DEFAULT;
 * otherwise the object is cast to ClientOptions.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public final class ClientFactory extends ApiInfo.AbstractClientBuilder {
    @Override // unnamed.ApiInfo.AbstractClientBuilder
    public final ApiInfo.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        ClientOptions clientOptions = ClientOptions.DEFAULT;
        if (options != null) {
            // A non-null options object of any other type fails here with a ClassCastException.
            clientOptions = (ClientOptions) options;
        }
        return new ApiClient(context, looper, true, clientSettings, clientOptions, connectionCallbacks, connectionFailedListener);
    }
}
