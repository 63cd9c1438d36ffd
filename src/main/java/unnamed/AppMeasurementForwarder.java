package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class AppMeasurementForwarder implements AppMeasurementListener {
  public final EventForwarder listener;
  public final AppMeasurementDynamiteService service;

  public AppMeasurementForwarder(AppMeasurementDynamiteService service, EventForwarder listener) {
    this.service = service;
    this.listener = listener;
  }

  @Override
  public final void onEvent(String packageName, String event, Bundle extras, long timeStamp) {
    try {
      listener.forwardEvent(packageName, event, extras, timeStamp);
    } catch (RemoteException e) {
      // A RemoteException from the listener is logged only when the service's measurement runtime is
      // present, and the event is dropped either way.
      if (service.runtime != null) {
        service.runtime.getLogger().getErrorLog().log("Event listener threw exception", e);
      }
    }
  }
}
