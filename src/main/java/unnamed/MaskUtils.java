package unnamed;

import android.content.res.Resources;
import android.graphics.RectF;

/** Helpers of the mask editor: sizes without a Context, and rect comparison. */
public final class MaskUtils {

    private MaskUtils() {
    }

    /** Density-independent pixels to pixels with the system display density (usable in static fields). */
    public static float dpToPx(int dp) {
        // This uses the system density rather than a Context's, so it works in static
        // initialisers. For example, 8 dp at density 2.75 gives 22 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** True when both rects have the same four edges. */
    public static boolean sameRect(RectF a, RectF b) {
        // Two nulls count as equal; one null and one rect do not.
        return a == null ? b == null : a.equals(b);
    }
}
