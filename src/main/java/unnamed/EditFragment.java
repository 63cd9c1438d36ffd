/*
 * Wires six buttons and four sliders to the host activity's EditFragmentListener. Each slider maps
 * its progress linearly: curve = progress - 180, skew = (progress - 100)/100, scaleX = (progress +
 * 50)/100, and stroke width = progress. When the view is created, the sliders start from the
 * selected text, found through the parent EditToolsFragment. Only drags by the user are forwarded.
 * Bold, italic, underline and strike read the current text to decide the toggle, so they do
 * nothing when no text is selected.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import free.flyermaker.postermaker.withnameandimage.R;

/**
 * Edit page of the text panel: case, bold, italic, underline and strike buttons, and sliders for
 * curve (-180..180 degrees), skew (-1..1), horizontal scale (0.5..2) and stroke width (0..20).
 * Changes go to the host's EditFragmentListener, which applies them to the selected text; strike
 * has no host method, so this page sets it on the selected text and its TextData itself.
 */
public class EditFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Set in onAttach only when the host activity implements the interface. The case buttons and
     * the sliders call it without a null check.
     */
    public EditFragmentListener listener;
    public SeekBar seekCurve;
    public SeekBar seekSkew;
    public SeekBar seekScale;
    public SeekBar seekStrokeWidth;

    public interface EditFragmentListener {
        void onTextCaseChanged(int textCase);

        void onTextStyleChanged(int style);

        void onUnderlineChanged(int underline);

        void onCurveChanged(float curve);

        void onSkewChanged(float skew);

        void onScaleXChanged(float scaleX);

        void onStrokeWidthChanged(int width);

        void onTextColorChanged(int color);
    }

    /**
     * The text the panel is editing: the editor of the EditToolsFragment holding this page, when it
     * is a text.
     */
    static TextSticker selectedText(Fragment page) {
        // Only a text layer counts; a picture layer, or a parent that is not an EditToolsFragment,
        // gives null.
        Fragment panel = page.getParentFragment();
        if (panel instanceof EditToolsFragment && ((EditToolsFragment) panel).editor instanceof TextSticker) {
            return (TextSticker) ((EditToolsFragment) panel).editor;
        }
        return null;
    }

    /**
     * Redraws the poster canvas for changes that no host method draws.
     */
    static void redrawCanvas(Fragment page) {
        // Finds the canvas by id in the activity. Nothing is redrawn when the page is detached or
        // the id is not found.
        View canvas = page.getActivity() == null ? null : page.getActivity().findViewById(R.id.stickerView);
        if (canvas != null) {
            canvas.invalidate();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EditFragmentListener) {
            listener = (EditFragmentListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lay_fragment_text_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int id : new int[]{R.id.btn_upper_case_id, R.id.btn_lower_case_id, R.id.btn_bold_id,
                R.id.btn_italic_id, R.id.btn_underline_id, R.id.btn_strike_id}) {
            view.findViewById(id).setOnClickListener(this);
        }
        seekCurve = view.findViewById(R.id.seek_curve_id);
        seekSkew = view.findViewById(R.id.seek_skew_id);
        seekScale = view.findViewById(R.id.seek_scale_id);
        seekStrokeWidth = view.findViewById(R.id.seek_stroke_width_id);
        // These maximums set the step counts: 360 for curve, 200 for skew, 150 for scale and 20
        // for stroke width.
        seekCurve.setMax(360);
        seekSkew.setMax(200);
        seekScale.setMax(150);
        seekStrokeWidth.setMax(20);
        TextSticker text = selectedText(this);
        if (text != null) {
            // The inverse of onProgressChanged. For example, a curve of -30 degrees sits at 150, a
            // skew of 0.25 at 125, and a scaleX of 1.2 at 70.
            seekCurve.setProgress(Math.round(text.getCurveAngle()) + 180);
            seekSkew.setProgress(Math.round(text.getSkewX() * 100) + 100);
            seekScale.setProgress(Math.round(text.getScaleX() * 100) - 50);
            seekStrokeWidth.setProgress(Math.round(text.strokeWidth));
        } else {
            // Neutral values: curve 0, skew 0 and scaleX 1. The stroke slider is left at its
            // default progress.
            seekCurve.setProgress(180);
            seekSkew.setProgress(100);
            seekScale.setProgress(50);
        }
        // Listeners are attached after the initial progress is set, and onProgressChanged also
        // ignores changes not made by the user, so loading the values sends no edit.
        seekCurve.setOnSeekBarChangeListener(this);
        seekSkew.setOnSeekBarChangeListener(this);
        seekScale.setOnSeekBarChangeListener(this);
        seekStrokeWidth.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        TextSticker text = selectedText(this);
        int id = v.getId();
        // The case buttons are checked before the null check, so they reach the host even with no
        // text selected. Code 1 means upper case and 2 lower case.
        if (id == R.id.btn_upper_case_id) {
            listener.onTextCaseChanged(1);
        } else if (id == R.id.btn_lower_case_id) {
            listener.onTextCaseChanged(2);
        } else if (text == null) {
            return;
        } else if (id == R.id.btn_bold_id) {
            // Style codes as Typeface: 1 bold, 2 italic, 3 both.
            listener.onTextStyleChanged(text.typefaceStyle ^ 1);
        } else if (id == R.id.btn_italic_id) {
            // XOR flips one bit and keeps the other. For example, style 1 (bold) becomes 3 when
            // italic is added, and 3 goes back to 1.
            listener.onTextStyleChanged(text.typefaceStyle ^ 2);
        } else if (id == R.id.btn_underline_id) {
            // Sends the opposite of the current underline state, as 1 or 0.
            listener.onUnderlineChanged(text.underline ? 0 : 1);
        } else if (id == R.id.btn_strike_id) {
            // Both the layer and its TextData are updated, so the stored properties match what the
            // canvas draws.
            boolean strike = !text.strikeThrough;
            text.setStrikeThrough(strike);
            if (text.getTextData() != null) {
                text.getTextData().setStrikeThrough(strike ? 1 : 0);
            }
            redrawCanvas(this);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        if (seekBar == seekCurve) {
            // For example, progress 150 sends -30 and progress 210 sends 30.
            listener.onCurveChanged(progress - 180);
        } else if (seekBar == seekSkew) {
            listener.onSkewChanged((progress - 100) / 100f);
        } else if (seekBar == seekScale) {
            // Progress 0..150 maps to scaleX 0.5..2.0; for example, 50 gives 1.0.
            listener.onScaleXChanged((progress + 50) / 100f);
        } else {
            // Any slider not matched above is taken as the stroke slider, so its progress is sent
            // unchanged as the width.
            listener.onStrokeWidthChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
