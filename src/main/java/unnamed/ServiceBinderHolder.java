/*
 * Adapts a RemoteService to the ServiceHolder interface. getService returns the service's current
 * IInterface and may throw DeadObjectException. release disconnects the service through
 * RemoteService's static disconnect.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.IInterface;

public final class ServiceBinderHolder implements ServiceHolder {
    public final RemoteService service;

    public ServiceBinderHolder(RemoteService remoteService) {
        this.service = remoteService;
    }

    @Override
    public final void release() {
        RemoteService.disconnect(this.service);
    }

    @Override
    public final IInterface getService() throws DeadObjectException {
        return this.service.getService();
    }
}
