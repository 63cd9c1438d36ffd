// Stand-in for the remote database's error (Firebase's DatabaseError).
package unnamed;

public final class RemoteDatabaseError {
    /**
     * No getter here, unlike Firebase's getMessage.
     */
    private final String message;

    public RemoteDatabaseError(String message) {
        this.message = message;
    }
}
