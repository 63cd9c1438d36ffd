package unnamed;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * Rotation page: a slider for the angle (0..360 degrees) that goes to the host's
 * RotationListener; the angle is also kept in the target's TextData.
 */
public class RotationFragment extends SeekBarPageFragment<RotationFragment.RotationListener> {
    public interface RotationListener {
        void onRotate(float angle);
    }

    public RotationFragment() {
        super(RotationListener.class, R.string.tool_rotate, 360);
    }

    public void setRotationTarget(Editor editor) {
        setTarget(editor);
    }

    @Override
    protected Integer valueOf(Editor editor) {
        // This maps any angle into 0..359. For example, -30.4 rounds to -30, -30 % 360 is -30,
        // +360 gives 330, and 330 % 360 is 330.
        return (Math.round(editor.getRotation()) % 360 + 360) % 360;
    }

    @Override
    public void onValueChanged(int progress) {
        listener.onRotate(progress);
        // The TextData is kept in step only when the editor has one.
        if (editor != null && editor.getTextData() != null) {
            editor.getTextData().setRotation(progress);
        }
    }
}
