package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * A text tool page with one labelled slider (lay_fragment_seekbar): the host is taken as the page's
 * listener when it is one, the slider shows the target's value and each change made by the user goes
 * to onValueChanged.
 */
public abstract class SeekBarPageFragment<L> extends Fragment {
    /**
     * This stays null when the host does not implement L.
     */
    public L listener;
    public Editor editor;
    public SeekBar seekBar;
    private final Class<L> listenerType;
    private final int label;
    private final int max;

    /**
     * label is a string resource; max is the slider's upper bound.
     */
    protected SeekBarPageFragment(Class<L> listenerType, int label, int max) {
        this.listenerType = listenerType;
        this.label = label;
        this.max = max;
    }

    /** The slider's value for the target, or null when the page has none to show for it. */
    protected abstract Integer valueOf(Editor editor);

    public abstract void onValueChanged(int progress);

    public void setTarget(Editor editor) {
        this.editor = editor;
        // Before the view exists, the target is only stored; onViewCreated applies it.
        if (seekBar != null && editor != null) {
            Integer value = valueOf(editor);
            // A null value leaves the slider at its current position.
            if (value != null) {
                seekBar.setProgress(value);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The isInstance check means a host that is not an L leaves listener null instead of
        // throwing ClassCastException.
        if (listenerType.isInstance(context)) {
            listener = listenerType.cast(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_fragment_seekbar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.seek_label_id)).setText(label);
        seekBar = view.findViewById(R.id.seek_value_id);
        // setMax must come before setTarget. SeekBar clamps progress to its max, which defaults to
        // 100, so 255 or 360 would be cut off.
        seekBar.setMax(max);
        setTarget(editor);
        // The listener is attached after the first setProgress, and fromUser is checked too, so
        // target values set from code are never sent back as changes.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    onValueChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
