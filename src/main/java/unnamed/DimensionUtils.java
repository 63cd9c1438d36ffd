package unnamed;

import android.content.Context;

/** Converts density-independent pixels to pixels of the current display. */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel. Example: 3dp at density 2.625 is 7.875, giving 8px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
