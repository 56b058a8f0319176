/*
 * Turns touch gestures on a RecyclerView into item click and long-click callbacks. Each
 * intercepted event is fed to a GestureDetector. A completed single tap reports a click for the
 * child under the event, and a long press is reported from the detector's own callback.
 * onInterceptTouchEvent always returns false, so the touch stream is never claimed and scrolling
 * works as usual.
 */
package com.briravia.tweebr.gallery;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {


    private GestureDetector gestureDetector;
    private RecyclerItemListener listener;

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    RecyclerItemTouchListener(final Context context, final RecyclerView recyclerView, RecyclerItemListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true for the tap-up
                // event, which is the signal onInterceptTouchEvent uses to report a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && listener != null) {
                    listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return NO_POSITION (-1) if the child is being removed or
            // a layout is pending.
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }
        return false;
    }

}
