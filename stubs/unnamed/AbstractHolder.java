// Stand-in for a part of the app-measurement runtime (Google Play services measurement, not served here): holds
// the runtime's root object.
package unnamed;

/**
 * A part of the measurement runtime, holding the root object it belongs to.
 */
public abstract class AbstractHolder {
    public final LogSource source;

    public AbstractHolder(LogSource source) {
        this.source = source;
    }
}
