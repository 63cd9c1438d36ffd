// Stand-in for the remote database's snapshot (Firebase's DataSnapshot): the value at one path of
// the RemoteDatabase document, or nothing.
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public final class RemoteSnapshot {
    private final JsonElement value;

    RemoteSnapshot(JsonElement value) {
        this.value = value;
    }

    public RemoteSnapshot child(String key) {
        if (value == null || !value.isJsonObject()) {
            return new RemoteSnapshot(null);
        }
        return new RemoteSnapshot(value.getAsJsonObject().get(key));
    }

    /** The value converted to the class, or null when there is none. */
    public <T> T getValue(Class<T> type) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        // Converts with Gson; Firebase maps values by its own rules.
        return new Gson().fromJson(value, type);
    }
}
