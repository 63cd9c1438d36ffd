/*
 * Base for GoogleApiClient pending results whose failure result is the Status itself:
 * createFailedResult returns the given Status unchanged.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public abstract class StatusPendingResult extends ApiResults.BasePendingResult {
    public StatusPendingResult(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public ApiResult createFailedResult(Status status) {
        return status;
    }
}
