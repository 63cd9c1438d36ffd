// Stand-in for the measurement runtime's root object (Google Play services measurement, not served here).
package unnamed;

import android.util.Log;

/**
 * The measurement runtime's root object, through which its parts reach the logger.
 */
public class LogSource {
    private final Logger logger = new Logger();

    public Logger getLogger() {
        return logger;
    }

    public static final class Logger {
        private final ErrorLog errorLog = new ErrorLog();

        public ErrorLog getErrorLog() {
            return errorLog;
        }
    }

    public static final class ErrorLog {
        public void log(String message, Throwable error) {
            Log.e("Measurement", message, error);
        }
    }
}
