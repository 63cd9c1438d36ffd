/*
 * Robolectric tests for the API client runtime. A ListenerHolder posts notifications to its
 * looper, so nothing runs until the looper is idled. Once cleared, a posted notification goes to
 * the notifier's onFailure instead. In the connected state, execute runs a call on the client
 * registered for its key. If that key has a recorded failed connection, the call is failed with a
 * status instead, and a key with no client throws.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The API client runtime: a ListenerHolder delivers on its looper, the connected state runs or fails calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientRuntimeTest {
    @Test
    public void listenerHolderPostsOnLooperAndDropsAfterClear() {
        List<String> heard = new ArrayList<>();
        // A one-element array lets the anonymous notifier increment a counter captured from the
        // method.
        int[] failures = {0};
        ListenerHolder<List<String>> holder = new ListenerHolder<>(Looper.getMainLooper(), heard, "events");
        ListenerHolder.Notifier<List<String>> notifier = new ListenerHolder.Notifier<List<String>>() {
            @Override
            public void notifyListener(List<String> listener) {
                listener.add("event");
            }

            @Override
            public void onFailure() {
                failures[0]++;
            }
        };
        holder.post(notifier);
        // post only queues the work, so the listener has not run yet; idling the main looper runs
        // it.
        assertEquals(0, heard.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());

        // After clear the holder has no listener. The second post reaches onFailure, and the list
        // stays at one entry.
        holder.clear();
        holder.post(notifier);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertEquals(1, failures[0]);
    }

    @Test
    public void connectedStateRunsCallAndFailsItWhenItsClientIsGone() {
        ApiInfo.ClientKey liveKey = new ApiInfo.ClientKey();
        ApiInfo.ClientKey goneKey = new ApiInfo.ClientKey();
        ApiInfo.Client live = () -> true;
        Map<ApiInfo.ClientKey, ApiInfo.Client> clients = new HashMap<>();
        clients.put(liveKey, live);
        clients.put(goneKey, () -> false);
        ApiClientImpl apiClient = new ApiClientImpl(Looper.getMainLooper(), clients, null);
        // Records a failed connection result, code 7, for goneKey only.
        apiClient.controller.failedConnections.put(goneKey, new ConnectionResult(7));
        ClientState connected = apiClient.controller.state;

        RecordingCall liveCall = connected.execute(new RecordingCall(liveKey, apiClient));
        RecordingCall goneCall = connected.execute(new RecordingCall(goneKey, apiClient));
        assertSame(live, liveCall.ranOn);
        assertNull(goneCall.ranOn);
        // The gone call never ran. Its result is the Status built by createFailedResult, and that
        // status carries code 17.
        assertEquals(17, ((Status) goneCall.getResult()).getStatusCode());
        // A fresh key is absent from the clients map, so execute throws NullPointerException.
        assertThrows(NullPointerException.class, () -> connected.execute(new RecordingCall(new ApiInfo.ClientKey(), apiClient)));
    }

    /**
     * A minimal call that records which client it ran on. A failed call's result is the Status
     * itself, so tests can cast getResult() back to Status.
     */
    static final class RecordingCall extends ApiCall<ApiResult, ApiInfo.Client> {
        ApiInfo.Client ranOn;

        RecordingCall(ApiInfo.ClientKey key, GoogleApiClient apiClient) {
            super(key, apiClient);
        }

        @Override
        public ApiResult createFailedResult(Status status) {
            return status;
        }

        @Override
        public void run(ApiInfo.Client client) {
            ranOn = client;
        }
    }
}
