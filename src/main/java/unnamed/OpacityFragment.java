/*
 * A slider page for text opacity: SeekBarPageFragment inflates the slider with a maximum of 255,
 * fills it from the target through valueOf and sends each change the user makes to the host's
 * OpacityListener.
 */
package unnamed;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * Opacity page: a slider for the text's opacity (0..255) that goes to the host's OpacityListener.
 */
public class OpacityFragment extends SeekBarPageFragment<OpacityFragment.OpacityListener> {
    public interface OpacityListener {
        void onOpacityChanged(int opacity);
    }

    public OpacityFragment() {
        super(OpacityListener.class, R.string.tool_opacity, 255);
    }

    public void setOpacityTarget(Editor editor) {
        setTarget(editor);
    }

    @Override
    protected Integer valueOf(Editor editor) {
        // Only a TextSticker has an opacity to show; for any other target the null leaves the
        // slider where it was.
        return editor instanceof TextSticker ? ((TextSticker) editor).getOpacity() : null;
    }

    @Override
    public void onValueChanged(int progress) {
        listener.onOpacityChanged(progress);
    }
}
