package unnamed;

/**
 * Host of ShapeFragment: the picked shape clips the poster; the slider sets the background's
 * opacity.
 */
public interface ShapeEditListener {
    /**
     * Each pick of a shape calls this once.
     */
    void onShapeSelected(ShapeIcons.ShapeType type);

    /**
     * Receives the slider's value exactly as given.
     */
    void onBackgroundOpacityChanged(int opacity);
}
