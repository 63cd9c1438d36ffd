package unnamed;

/**
 * Alignment of the selected text: 1 start, 2 centre, 3 end.
 */
public interface TextAlignListener {
    /**
     * TextData keeps the same codes, and its default, 2, is centre.
     */
    void onAlignmentChanged(int alignment);
}
