/*
 * Hides and reveals a BottomNavigationView in step with nested vertical scrolling. onLayoutChild
 * records the bar's height on each layout pass, onStartNestedScroll accepts only vertical scrolls,
 * and onNestedScroll then moves the bar down by that height or back to zero.
 */
package com.briravia.tweebr;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

// Slides the bottom navigation out of view when scrolling down and back in when scrolling up.
public class BottomNavigationViewBehaviour extends CoordinatorLayout.Behavior<BottomNavigationView> {
    /**
     * Set on every layout; it stays 0 until onLayoutChild first runs, so a hide before any layout
     * would move the bar by 0.
     */
    private int bottomBarHeight;

    private void show(BottomNavigationView bottomNavigationView) {
        bottomNavigationView.clearAnimation();
        // Returns the bar to its laid-out position (translationY 0) over 200 ms.
        bottomNavigationView.animate().translationY(0.0f).setDuration(200L);
    }

    private void hide(BottomNavigationView bottomNavigationView) {
        bottomNavigationView.clearAnimation();
        // Moves the bar down by its own height, e.g. a 56 px bar ends at translationY 56.
        bottomNavigationView.animate().translationY(this.bottomBarHeight).setDuration(200L);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView bottomNavigationView, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Only the consumed vertical distance is checked: positive hides, negative shows, and zero
        // (e.g. a scroll whose distance was all unconsumed) leaves the bar where it is.
        if (dyConsumed > 0) {
            hide(bottomNavigationView);
        } else if (dyConsumed < 0) {
            show(bottomNavigationView);
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, BottomNavigationView bottomNavigationView, int layoutDirection) {
        // Re-read on every layout pass, so hide() uses the current height if the bar changes size.
        this.bottomBarHeight = bottomNavigationView.getHeight();
        return super.onLayoutChild(coordinatorLayout, bottomNavigationView, layoutDirection);
    }

    // Only vertical nested scrolls (axis 2) are tracked.
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView bottomNavigationView, View directTargetChild, View target, int axes, int type) {
        // This is an equality test, not a bit test, so a scroll reporting both axes (value 3) is
        // refused and onNestedScroll is not called for it.
        return axes == 2;
    }
}
