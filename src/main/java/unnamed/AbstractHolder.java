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
