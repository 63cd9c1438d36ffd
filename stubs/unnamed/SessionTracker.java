// Stand-in for the ad service's session tracking (Google Mobile Ads' reporting server, not available here):
// keeps the tracked sessions.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SessionTracker {
    public static final List<LoadSession> tracked = new ArrayList<>();

    private SessionTracker() {
    }

    public static void track(LoadSession session) {
        tracked.add(session);
    }
}
