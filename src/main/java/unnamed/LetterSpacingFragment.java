/*
 * The host's LetterSpacingListener makes the actual change. After each step this page reads the
 * new spacing back from the TextSticker, copies it into the layer's TextData and shows it rounded.
 * The target may be set before the view exists, so onViewCreated applies it again.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * Letter spacing page: less and more buttons send the host's LetterSpacingListener a step (1 less,
 * 0 more); the target's new spacing is shown and kept in its TextData.
 */
public class LetterSpacingFragment extends Fragment {
    /**
     * Set only when the host implements the interface; otherwise it stays null and a button tap
     * would throw.
     */
    public LetterSpacingListener listener;
    public Editor editor;
    /**
     * Null until onViewCreated, so setLetterSpacingTarget only stores the target until then.
     */
    public TextView spacingValue;

    public interface LetterSpacingListener {
        void onSpacingStep(int attrCase);
    }

    public void setLetterSpacingTarget(Editor editor) {
        this.editor = editor;
        if (spacingValue != null && editor instanceof TextSticker) {
            // Shown rounded: a spacing of 2.6 displays as "3".
            spacingValue.setText(String.valueOf(Math.round(((TextSticker) editor).getLetterSpacing())));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LetterSpacingListener) {
            listener = (LetterSpacingListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_fragment_letter_spacing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        spacingValue = view.findViewById(R.id.txt_spacing_value_id);
        view.findViewById(R.id.btn_spacing_less_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
        view.findViewById(R.id.btn_spacing_more_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(0);
            }
        });
        // Shows the value of a target that was set before the view was created.
        setLetterSpacingTarget(editor);
    }

    public void step(int attrCase) {
        // The listener is called first, so the read-back below sees the changed spacing. For a
        // non-text target, the step is still sent but nothing is shown or stored.
        listener.onSpacingStep(attrCase);
        if (editor instanceof TextSticker) {
            // A layer without TextData is skipped.
            if (editor.getTextData() != null) {
                editor.getTextData().setLetterSpacing(((TextSticker) editor).getLetterSpacing());
            }
            setLetterSpacingTarget(editor);
        }
    }
}
