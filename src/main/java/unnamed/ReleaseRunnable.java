/*
 * Runnable that hands the stored ApiManager.Connection to the static release method when it runs.
 */
package unnamed;

public final class ReleaseRunnable implements Runnable
{
    public final ApiManager.Connection callback;
    
    public ReleaseRunnable(final ApiManager.Connection callback) {
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        ApiManager.Connection.release(this.callback);
    }
}
