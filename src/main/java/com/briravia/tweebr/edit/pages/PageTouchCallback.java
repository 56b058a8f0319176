/*
 * Lets the user reorder pages in a RecyclerView by long-press dragging, with swiping turned off.
 * Each accepted move is passed to PagesAdapter.movePage. The adapter's vibrate is triggered once
 * per drag: firstMovePending is cleared on the first getMovementFlags call and set again in
 * clearView when the gesture ends.
 */
package com.briravia.tweebr.edit.pages;

import android.util.Log;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class PageTouchCallback extends ItemTouchHelper.Callback {

    private final PagesAdapter pagesAdapter;
    // Set until the adapter has been told about the current drag; reset in clearView.
    private boolean firstMovePending;

    public PageTouchCallback(PagesAdapter rvPagesAdapter) {
        super();
        pagesAdapter = rvPagesAdapter;
        firstMovePending = true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Log.e("flags","flags");
        // Only the first call after a reset vibrates, so repeated flag queries during one gesture
        // give a single buzz.
        if (firstMovePending) {
            firstMovePending = false;
            pagesAdapter.vibrate();
        }
        // makeFlag pairs an action state (first argument) with the directions allowed in that
        // state (second); only dragging is set up, so swipes never start.
        return ItemTouchHelper.Callback.makeFlag(2, 51);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Log.e("moved", "moved");
        pagesAdapter.movePage(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move took place, so the next move is measured
        // from the target's new position.
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Log.e("cleard", "cleard");
        firstMovePending = true;
        super.clearView(recyclerView, viewHolder);
    }
}
