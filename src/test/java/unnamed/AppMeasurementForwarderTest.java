/*
 * A measurement event passed to AppMeasurementForwarder reaches the listener with all four
 * arguments. When the listener throws RemoteException, the failure is written under the log tag
 * "Measurement" once the service has a LogSource runtime.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** An event reaches the measurement listener; a listener's RemoteException goes to the service's error log. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppMeasurementForwarderTest {
    @Test
    public void eventReachesListenerAndRemoteFailureIsLogged() {
        List<String> events = new ArrayList<>();
        AppMeasurementDynamiteService service = new AppMeasurementDynamiteService();
        Bundle params = new Bundle();
        params.putString("screen", "home");
        // The listener joins origin, name, the bundle's "screen" value and the timestamp, so one
        // string checks all four.
        new AppMeasurementForwarder(service, (origin, name, extras, time) -> events.add(origin + " " + name + " " + extras.getString("screen") + " " + time))
                .onEvent("app", "open", params, 42L);
        assertEquals(List.of("app open home 42"), events);

        // The service gets a runtime before the throwing listener is used, and the failure is then
        // logged through it.
        service.runtime = new LogSource();
        new AppMeasurementForwarder(service, (origin, name, extras, time) -> {
            throw new RemoteException("gone");
        }).onEvent("app", "open", params, 43L);
        // The first entry under the "Measurement" tag carries the fixed message.
        assertEquals("Event listener threw exception", ShadowLog.getLogsForTag("Measurement").get(0).msg);
    }
}
