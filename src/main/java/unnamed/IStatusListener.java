package unnamed;

import android.os.IInterface;

/**
 * Binder-based listener interface with a single status-change callback that takes no arguments.
 */
public interface IStatusListener extends IInterface {
    void onStatusChanged();
}
