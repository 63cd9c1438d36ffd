package unnamed;

/**
 * Stroke colour page: the host has no stroke colour method, so the picked colour is set on the
 * target text and its TextData here, and the canvas is redrawn. The stroke shows once the edit
 * page gives it a width.
 */
public class StrokeColorFragment extends ColorFragment {
    public Editor editor;

    public void setStrokeColorTarget(Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onColorPicked(int color) {
        // The panel's editor is the latest selection; the page's target is bound only on page change.
        Editor text = EditFragment.selectedText(this) != null ? EditFragment.selectedText(this) : editor;
        // Only text layers take the colour; for any other layer the pick does nothing.
        if (text instanceof TextSticker) {
            ((TextSticker) text).setStrokeColor(color);
            // The editor rebuilds, undoes and saves from the TextData copy, so that copy is set
            // too.
            if (text.getTextData() != null) {
                text.getTextData().setStrokeColor(color);
            }
            EditFragment.redrawCanvas(this);
        }
    }
}
