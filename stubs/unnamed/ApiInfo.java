// Stand-in for Play services' Api description (not served here): the clients an API builds and the key that
// finds one.
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * An API that a GoogleApiClient offers: the kinds of client it builds and the key that finds a built one.
 */
public final class ApiInfo<O> {
    /** Any client that an API call can run against. */
    public interface ClientBase {
    }

    /** A built client that connects on its own. */
    public interface Client extends ClientBase {
        boolean isConnected();
    }

    /** Identifies one API's client among those of a GoogleApiClient (by identity). */
    public static final class ClientKey {
    }

    /** Builds an API's client; options is the API's own options object and may be null. */
    public abstract static class AbstractClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener);
    }
}
