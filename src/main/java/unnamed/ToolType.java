package unnamed;

/**
 * The bottom bar's tool that is active in the editor; NONE when no tool panel is open.
 */
public enum ToolType {
    /**
     * NONE is the resting state; each other value names one panel.
     */
    NONE,
    TEXT,
    SHAPE,
    EFFECT,
    BACKGROUND
}
