package unnamed;

/** Colour changes of the selected layer, made on the tool panels and carried out by the editor. */
public interface StickerPropertyListener {
    /**
     * There are two methods, so a text colour and a picture colour arrive separately.
     */
    void onTextColorChanged(int color);

    void onStickerColorChanged(int colorCode);
}
