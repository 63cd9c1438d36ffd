/*
 * Rotation handle of the sticker view: each move rotates the current sticker through
 * rotateCurrentSticker, and on release the view's operation listener, when one is set, gets
 * onStickerRotated with the current sticker; a press does nothing.
 */
package unnamed;

import android.view.MotionEvent;

import free.xiaopo.flying.sticker.StickerView;

/** The rotate corner: dragging it turns the selected layer about its centre. */
public class RotateIconEvent implements StickerIcon.IconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.rotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerRotated(stickerView.getCurrentSticker());
        }
    }
}
