package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The strokes of a mask in the order they were drawn: the erase history. */
public class MaskSet {

    private final List<MaskStroke> strokes = new ArrayList<>();

    /**
     * Callers get the list itself in drawing order, oldest first; only add appends to it.
     */
    public Iterable<MaskStroke> getStrokes() {
        return strokes;
    }

    /** The newest stroke, or null when there is none. */
    public MaskStroke getLast() {
        return strokes.isEmpty() ? null : strokes.get(strokes.size() - 1);
    }

    public void add(MaskStroke stroke) {
        strokes.add(stroke);
    }

    public int getCount() {
        return strokes.size();
    }
}
