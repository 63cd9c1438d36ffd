// Stand-in for the remote database's reference (Firebase's DatabaseReference): a path in the
// RemoteDatabase document.
package unnamed;

import com.google.gson.JsonElement;

import java.util.Arrays;

public final class RemoteReference {
    private final String[] path;

    RemoteReference(String[] path) {
        this.path = path;
    }

    /** The reference one or more levels down; a child path may hold slashes. */
    public RemoteReference child(String childPath) {
        String[] parts = childPath.split("/");
        String[] next = Arrays.copyOf(path, path.length + parts.length);
        System.arraycopy(parts, 0, next, path.length, parts.length);
        return new RemoteReference(next);
    }

    /**
     * Reads the document once and tells the listener on the main thread: onDataChange with the
     * value at this path (a snapshot of nothing when the path does not exist), or onCancelled when
     * the file is missing or unreadable.
     */
    public void addSingleValueListener(ValueListener listener) {
        JsonElement value;
        try {
            // Reads the file on the caller's thread; Firebase does its loading off it.
            value = RemoteDatabase.read();
        } catch (Exception e) {
            RemoteDatabase.post(() -> listener.onCancelled(new RemoteDatabaseError(String.valueOf(e.getMessage()))));
            return;
        }
        RemoteSnapshot snapshot = new RemoteSnapshot(value);
        for (String key : path) {
            snapshot = snapshot.child(key);
        }
        RemoteSnapshot result = snapshot;
        RemoteDatabase.post(() -> listener.onDataChange(result));
    }
}
