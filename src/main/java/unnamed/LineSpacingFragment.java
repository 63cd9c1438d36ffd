package unnamed;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * Line spacing page: a slider for the extra line spacing (0..50) that goes to the host's
 * LineSpacingListener; the value is also kept in the target's TextData.
 */
public class LineSpacingFragment extends SeekBarPageFragment<LineSpacingFragment.LineSpacingListener> {
    public interface LineSpacingListener {
        void onLineSpacingChanged(float lineSpacing);
    }

    public LineSpacingFragment() {
        // The slider runs from 0 to 50.
        super(LineSpacingListener.class, R.string.tool_line_spacing, 50);
    }

    public void setLineSpacingTarget(Editor editor) {
        setTarget(editor);
    }

    @Override
    protected Integer valueOf(Editor editor) {
        // null when the target is not a text layer.
        return editor instanceof TextSticker ? Math.round(((TextSticker) editor).getLineSpacingExtra()) : null;
    }

    @Override
    public void onValueChanged(int progress) {
        // The whole-number progress is passed on as a float, for example 12 becomes 12.0.
        listener.onLineSpacingChanged(progress);
        if (editor != null && editor.getTextData() != null) {
            editor.getTextData().setLineSpacingExtra(progress);
        }
    }
}
