/*
 * Runs messages on the given Looper for one ApiClientImpl: message id 1 resumes the client, id 2
 * reconnects it, and any other id only logs a warning.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ApiHandler extends MessageHandlerBase {
    public final ApiClientImpl apiClient;

    public ApiHandler(ApiClientImpl client, Looper looper) {
        super(looper);
        this.apiClient = client;
    }
    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                ApiClientImpl.resume(this.apiClient);
                return;
            case 2:
                ApiClientImpl.reconnect(this.apiClient);
                return;
            default:
                // Unknown ids are not rethrown or passed on to the base class handler.
                Log.w("GoogleApiClientImpl", "Unknown message id: " + msg.what);
        }
    }
}
