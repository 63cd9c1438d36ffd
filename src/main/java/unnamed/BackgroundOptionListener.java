package unnamed;

/**
 * Background options of the editor: the effect overlay (by drawable name), its opacity and
 * removal, and the background's own opacity.
 */
public interface BackgroundOptionListener {
    void onEffectSelected(String imageName);

    void onEffectRemoved();

    void onEffectOpacityChanged(int progress);

    /**
     * Both values are passed through as given, with no range check here.
     */
    void onBackgroundOpacityChanged(int opacity);
}
