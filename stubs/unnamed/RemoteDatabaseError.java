package unnamed;

// Stand-in for the remote database's error (Firebase's DatabaseError).
public final class RemoteDatabaseError {
    private final String message;

    public RemoteDatabaseError(String message) {
        this.message = message;
    }
}
