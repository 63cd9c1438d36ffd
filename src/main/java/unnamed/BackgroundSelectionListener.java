package unnamed;

/**
 * A background picked on the background screen: a built-in drawable (presetUrl "null") or a
 * server background by its path relative to the data URL.
 */
public interface BackgroundSelectionListener {
    /**
     * Built-in picks pass the literal string "null" as presetUrl, so compare it with equals.
     */
    void onBackgroundSelected(int drawableRes, int assetIndex, String presetUrl, String refId);
}
