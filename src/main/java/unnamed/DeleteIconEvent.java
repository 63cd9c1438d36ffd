package unnamed;

import android.view.MotionEvent;

import free.xiaopo.flying.sticker.StickerView;

/** The delete corner: lifting the finger on it removes the selected layer. */
public class DeleteIconEvent implements StickerIcon.IconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    /**
     * Down and move are ignored, so removal happens once per gesture, when the finger lifts.
     */
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
