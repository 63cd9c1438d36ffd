/*
 * Holds one listener and delivers notifications to it on the thread of a given Looper. post wraps
 * a Notifier in message code 1 for the inner handler, and handleMessage passes it to dispatch.
 * After clear, any dispatch calls the notifier's onFailure instead of notifying. The key pairs the
 * listener's identity with a non-empty name and is used for equality and hashing.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

public final class ListenerHolder<L> {
    public final EventHandler handler;
    public volatile L listener;
    public final ListenerKey<L> key;

    public final class EventHandler extends MessageHandlerBase {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            // Only message code 1, the code post sends, is accepted; any other code fails this
            // check.
            Checks.checkArgument(message.what == 1);
            ListenerHolder.this.dispatch((Notifier) message.obj);
        }
    }

    public interface Notifier<L> {
        void notifyListener(L listener);

        void onFailure();
    }

    public static final class ListenerKey<L> {
        public final L listener;
        public final String name;

        public ListenerKey(L listener, String name) {
            this.listener = listener;
            this.name = name;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ListenerKey)) {
                return false;
            }
            ListenerKey listenerKey = (ListenerKey) obj;
            // Listeners are compared by identity and names by value, and hashCode uses
            // identityHashCode to match. A listener's own equals is never consulted, so two keys
            // for the same object and name are always equal.
            return this.listener == listenerKey.listener && this.name.equals(listenerKey.name);
        }

        @Override
        public final int hashCode() {
            return (System.identityHashCode(this.listener) * 31) + this.name.hashCode();
        }
    }

    public ListenerHolder(Looper looper, L listener, String name) {
        this.handler = new EventHandler(looper);
        Checks.checkNotNull(listener, "Listener must not be null");
        this.listener = listener;
        Checks.checkNotEmpty(name);
        // The key keeps the listener it was built with, even after clear nulls the field.
        this.key = new ListenerKey<>(listener, name);
    }

    public final void clear() {
        // The field is volatile, so a dispatch on the handler thread sees the cleared value.
        this.listener = null;
    }

    public final ListenerKey<L> getKey() {
        return this.key;
    }

    public final void post(Notifier<? super L> notifier) {
        Checks.checkNotNull(notifier, "Notifier must not be null");
        this.handler.sendMessage(this.handler.obtainMessage(1, notifier));
    }

    public final void dispatch(Notifier<? super L> notifier) {
        // The field is read once into a local, so a concurrent clear cannot null it between the
        // check and the call.
        L listener = this.listener;
        if (listener == null) {
            notifier.onFailure();
            return;
        }
        try {
            notifier.notifyListener(listener);
        } catch (RuntimeException e) {
            notifier.onFailure();
            throw e;
        }
    }
}
