/*
 * Stand-in for the support library's GridLayoutManager: it carries the number of items a row of
 * the RecyclerView stand-in holds.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager {

    private final int spanCount;

    /**
     * No check of spanCount here, while the support library's manager throws
     * IllegalArgumentException for a count below 1.
     */
    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
