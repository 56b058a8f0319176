/*
 * A callback for taps and long presses on a RecyclerView child, given with that child's adapter
 * position.
 */
package com.briravia.tweebr.gallery;

import android.view.View;

public interface RecyclerItemListener {

    void onItemClick(View childView, int position);

    void onItemLongClick(View childView, int position);
}
