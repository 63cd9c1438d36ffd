/*
 * Clears the owner's scheduled flag and then runs the wrapped Runnable, so the flag is already
 * false while it runs and stays false if it throws. toString delegates to the wrapped runnable.
 */
package unnamed;

public final class ResetFlagRunnable implements Runnable {
    public final FlagOwner owner;
    public final Runnable runnable;

    public ResetFlagRunnable(FlagOwner flagOwner, Runnable runnable) {
        this.owner = flagOwner;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.owner.scheduled = false;
        this.runnable.run();
    }

    @Override
    public final String toString() {
        return this.runnable.toString();
    }
}
