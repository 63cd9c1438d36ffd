// Stand-in for Play services' PendingResults (not served here): results that arrive later.
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

/**
 * Results of API calls that arrive later.
 */
public final class ApiResults {
    private ApiResults() {
    }

    /**
     * A result that is set once; a failed call gets the result that createFailedResult makes from its Status.
     */
    public abstract static class BasePendingResult<R extends ApiResult> {
        public final GoogleApiClient apiClient;
        private final Object lock = new Object();
        private R result;

        public BasePendingResult(GoogleApiClient apiClient) {
            this.apiClient = apiClient;
        }

        /** Makes the result that stands for a failure with the given status. */
        public abstract R createFailedResult(Status status);

        public final void setResult(R result) {
            synchronized (lock) {
                if (this.result != null) {
                    throw new IllegalStateException("Results have already been set");
                }
                this.result = result;
            }
        }

        public final R getResult() {
            synchronized (lock) {
                return result;
            }
        }

        public final boolean isReady() {
            return getResult() != null;
        }
    }
}
