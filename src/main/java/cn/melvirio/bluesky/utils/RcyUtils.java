/*
 * Sets a RecyclerView's layout manager from a type code. 3 gives a two-column grid, and every
 * other value, including 0, gives a vertical LinearLayoutManager.
 */
package cn.melvirio.bluesky.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RcyUtils {

    /**
     * type 0: a vertical list; 3: a two-column grid.
     */
    public static void initRcy(RecyclerView rcy, int type) {
        if (type == 3) {
            rcy.setLayoutManager(new GridLayoutManager(rcy.getContext(), 2));
        } else {
            rcy.setLayoutManager(new LinearLayoutManager(rcy.getContext()));
        }
    }
}
