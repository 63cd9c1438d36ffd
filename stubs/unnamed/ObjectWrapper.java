// Stand-in for a binder object type of the ad service's binder interfaces (Google Mobile Ads, not served
// here); the interfaces only name it.
package unnamed;

import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
}
