/*
 * Declares the calls of a Binder-based interface, since it extends IInterface. The notify methods
 * each take a single typed payload; the other methods register a callback holder, open a named
 * channel with options, submit or update requests, and return a session handle.
 */
package unnamed;

import android.os.IInterface;

public interface IRemoteService extends IInterface {
    void notifyData(DataPacket data);

    void notifyEvent(EventInfo event);

    void notifyMessage(MessageInfo message);

    void notifyResult(ResultInfo result);

    void notifyStart(SessionInfo session);

    void requestUpdate(RequestInfo request, ParcelableAdConfig config);

    void notifyStatus(StatusInfo status);

    void openChannel(String name, ChannelInfo channel, ChannelOptions options);

    void notifyTarget(TargetInfo target);

    void registerCallback(CallbackHolder callback);

    SessionHandle getSession();

    void submitRequest(RequestData request);
}
