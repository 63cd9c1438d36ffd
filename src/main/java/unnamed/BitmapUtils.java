package unnamed;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the editor.
 */
public class BitmapUtils {

    /**
     * Scales the bitmap to fit inside maxWidth x maxHeight, keeping its aspect ratio.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // Scales up as well when the limits exceed the bitmap. Example: 4000x3000 into 1080x1080
        // gives scale 0.27 and 1080x810.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // At least one pixel on each side, because createScaledBitmap rejects a size of zero.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The largest power of two that keeps the shorter side of a width x height image at least
     * reqSize pixels when decoded with it as inSampleSize.
     */
    public static int calculateInSampleSize(int width, int height, int reqSize) {
        int inSampleSize = 1;
        int shorter = Math.min(width, height);
        // A reqSize of zero or less returns 1. Example: shorter side 3000, reqSize 700: a sample
        // size of 2 gives 1500, 4 gives 750, and 8 would give 375, so the result is 4.
        while (reqSize > 0 && shorter / (inSampleSize * 2) >= reqSize) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
