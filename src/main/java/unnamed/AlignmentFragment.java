/*
 * Shows three alignment buttons and, when the hosting activity implements AlignmentListener,
 * passes each tap to it. The target editor can be set before or after the view exists:
 * setAlignmentTarget highlights at once if the buttons are built, and onViewCreated calls it again
 * with the stored editor so that an earlier target still shows. A tap both reports the new
 * alignment and recolours the buttons.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * Alignment page: left (1), centre (2) and right (3) go to the host's AlignmentListener; the
 * target's current alignment is shown in the accent colour.
 */
public class AlignmentFragment extends Fragment {
    public AlignmentListener listener;
    public Editor editor;
    public TextView[] buttons;

    /**
     * Alignment values are 1 for left, 2 for centre and 3 for right.
     */
    public interface AlignmentListener {
        void onAlignmentChanged(int alignment);
    }

    public void setAlignmentTarget(Editor editor) {
        this.editor = editor;
        // Before onViewCreated, buttons is null, so the call only stores the editor; a null editor
        // or missing text data leaves the colours as they are.
        if (buttons != null && editor != null && editor.getTextData() != null) {
            showAlignment(editor.getTextData().getAlignment());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach is the only place the listener is set, and only when the host implements the
        // interface.
        if (context instanceof AlignmentListener) {
            listener = (AlignmentListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_fragment_alignment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buttons = new TextView[]{view.findViewById(R.id.btn_align_left_id),
                view.findViewById(R.id.btn_align_center_id), view.findViewById(R.id.btn_align_right_id)};
        for (int i = 0; i < buttons.length; i++) {
            // Button index 0, 1, 2 maps to alignment 1, 2, 3, matching the i + 1 test in
            // showAlignment.
            final int alignment = i + 1;
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This requires a host that implements AlignmentListener; the colours are
                    // updated right after, without waiting on the editor.
                    listener.onAlignmentChanged(alignment);
                    showAlignment(alignment);
                }
            });
        }
        // Applies a target that arrived before the view was created.
        setAlignmentTarget(editor);
    }

    public void showAlignment(int alignment) {
        for (int i = 0; i < buttons.length; i++) {
            // Only the button whose alignment equals the argument gets the accent colour; any
            // value outside 1 to 3 leaves all three white.
            buttons[i].setTextColor(ContextCompat.getColor(getContext(),
                    i + 1 == alignment ? R.color.colorAccent : R.color.white));
        }
    }
}
