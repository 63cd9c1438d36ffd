package unnamed;

import android.os.DeadObjectException;
import android.os.IInterface;

/**
 * Gives a ServiceHolder view of one RemoteService.
 */
public final class ServiceBinderHolder implements ServiceHolder {
    public final RemoteService service;

    public ServiceBinderHolder(RemoteService remoteService) {
        this.service = remoteService;
    }

    @Override
    public final void a() {
        RemoteService.q0(this.service);
    }

    @Override
    public final IInterface b() throws DeadObjectException {
        // May throw DeadObjectException when the remote side is gone.
        return (RemoteInterface) this.service.H();
    }
}
