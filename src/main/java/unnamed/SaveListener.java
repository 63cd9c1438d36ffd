package unnamed;

/**
 * The editor's save action: asks for the format and writes the poster.
 */
public interface SaveListener {
    /**
     * Takes no arguments; the implementer picks the format and what to write.
     */
    void onSave();
}
