package unnamed;

/** The mask set under the name the erase screen builds it by (EraseActivity_fpm passes it to MaskEditorView.drawMask). */
public class MaskRenderer extends MaskSet {
}
