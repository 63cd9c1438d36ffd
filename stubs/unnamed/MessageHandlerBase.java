// Stand-in for Play services' looper handler base (not served here).
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the handlers that deliver messages on a given looper's thread.
 */
public class MessageHandlerBase extends Handler {
    public MessageHandlerBase(Looper looper) {
        super(looper);
    }
}
