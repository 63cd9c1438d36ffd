// Stand-in for Play services' tracker of a client's unfinished calls (GoogleApiClient internals, not served
// here).
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The calls a client has sent, kept until cleared, so a disconnect can wait for the unfinished ones.
 */
public final class CallTracker {
    private final List<ApiCall<?, ?>> calls = new ArrayList<>();

    public synchronized void track(ApiCall<?, ?> call) {
        calls.add(call);
    }

    public synchronized void clear() {
        calls.clear();
    }

    public synchronized boolean hasUnfinished() {
        for (ApiCall<?, ?> call : calls) {
            if (!call.isReady()) {
                return true;
            }
        }
        return false;
    }
}
