/*
 * Picks the grid's span count at layout time by dividing the free width (or the free height, for
 * horizontal orientation) by a fixed column width, and redoes this only when the size has changed
 * or a relayout is requested.
 */
package free.flyermaker.postermaker.withnameandimage.Activity_FPM.Sticker_Activity_FPM;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutofitLayoutManager_fpm extends GridLayoutManager {

    public int columnWidth;
    public boolean needsRelayout;
    public int lastWidth;
    public int lastHeight;

    protected GridAutofitLayoutManager_fpm() {
        super(null, 1);
    }

    // Recomputes the span count from the free space and the column width whenever the size changes.
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        int currentWidth = getWidth();
        int currentHeight = getHeight();
        if (columnWidth > 0 && currentWidth > 0 && currentHeight > 0) {
            if (needsRelayout || lastWidth != currentWidth || lastHeight != currentHeight) {
                int sizeParam = getOrientation() == VERTICAL ? currentWidth - getPaddingRight() - getPaddingLeft(): currentHeight - getPaddingTop() - getPaddingBottom();
                // Example: width 1080 with 20 padding on each side and columnWidth 250 gives 1040
                // / 250 = 4 spans. Math.max keeps at least one span when the column is wider than
                // the free space.
                int currSpanCount = Math.max(1, sizeParam / columnWidth);
                setSpanCount(currSpanCount);
                needsRelayout = false;
            }
        }

        lastWidth = currentWidth;
        lastHeight = currentHeight;
        super.onLayoutChildren(recycler, state);
    }

}
