/*
 * Scale handle: each move lets the sticker view resize the current sticker from the touch through
 * scaleCurrentStickerByTouch; on release its operation listener, when set, gets
 * onStickerZoomFinished with the current sticker, and a press does nothing.
 */
package unnamed;

import android.view.MotionEvent;

import free.xiaopo.flying.sticker.StickerView;

/** The scale corner: dragging it sizes the selected layer about its centre. */
public class ScaleIconEvent implements StickerIcon.IconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.scaleCurrentStickerByTouch(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
