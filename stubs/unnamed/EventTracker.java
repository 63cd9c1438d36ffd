// Stand-in for the ad service's report tracker (Google Mobile Ads, not served here): the parameters of the
// next report, to which events add their data and errors their code.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EventTracker {
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public Map<String, String> getParameters() {
        return parameters;
    }

    public void recordError(ErrorInfo errorInfo) {
        parameters.put("error", String.valueOf(errorInfo.code));
    }

    public void recordEvent(Map<String, String> data) {
        parameters.putAll(data);
    }
}
