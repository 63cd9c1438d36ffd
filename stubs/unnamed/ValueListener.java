// Stand-in for the remote database's listener (Firebase's ValueEventListener).
package unnamed;

public interface ValueListener {
    void onDataChange(RemoteSnapshot snapshot);

    void onCancelled(RemoteDatabaseError error);
}
