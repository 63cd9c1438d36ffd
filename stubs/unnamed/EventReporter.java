// Stand-in for the ad service's report sender (Google Mobile Ads' reporting server, not available here):
// whoever implements it receives each report's parameters.
package unnamed;

import java.util.Map;

public interface EventReporter {
    void report(Map<String, String> parameters);
}
