// Stand-in for one GoogleApiClient call (Play services' API client internals, not served here).
package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

/**
 * One API request: it runs against the client of its API, or ends with a failed Status instead.
 */
public abstract class ApiCall<R extends ApiResult, A extends ApiInfo.ClientBase> extends ApiResults.BasePendingResult<R> {
    public final ApiInfo.ClientKey clientKey;

    public ApiCall(ApiInfo.ClientKey clientKey, GoogleApiClient apiClient) {
        super(apiClient);
        this.clientKey = clientKey;
    }

    public final ApiInfo.ClientKey getClientKey() {
        return clientKey;
    }

    public final void setFailedResult(Status status) {
        setResult(createFailedResult(status));
    }

    /** Sends the request through the client; a DeadObjectException tells that the client's service died. */
    public abstract void run(A client) throws DeadObjectException;
}
