package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Cursor state used while filling a RecyclerView. It tracks the adapter position to lay out next,
 * the direction to step, and the remaining space.
 */
public class LayoutState
{

    public boolean mRecycle = true;
    public int mAvailable;
    public int mCurrentPosition;
    public int mItemDirection;
    public int mLayoutDirection;
    public int mStartLine = 0;
    public int mEndLine = 0;
    public boolean mStopInFocusable;
    public boolean mInfinite;
    public LayoutState() {
    }

    // True while the current position lies inside the range given by the state
    public boolean hasMore(RecyclerView.State state) {
        // Valid positions run from 0 up to, but not including, the count from the state. With a
        // count of 5, positions 0 to 4 pass.
        return mCurrentPosition >= 0 && mCurrentPosition < state.getItemCount();
    }

    // Returns the view at the current position, then steps by the item direction
    public View next(RecyclerView.Recycler recycler) {
        // Fetches the view first and advances the position afterwards, so repeated calls walk the
        // items. For example, with position 3 and direction -1, this returns item 3 and then sits
        // at 2.
        View view = recycler.getViewForPosition(mCurrentPosition);
        mCurrentPosition += mItemDirection;
        return view;
    }

    @Override
    public String toString()
    {
        return "LayoutState{" +
                "mAvailable=" + mAvailable +
                ", mCurrentPosition=" + mCurrentPosition +
                ", mItemDirection=" + mItemDirection +
                ", mLayoutDirection=" + mLayoutDirection +
                ", mStartLine=" + mStartLine +
                ", mEndLine=" + mEndLine +
                '}';
    }
}
