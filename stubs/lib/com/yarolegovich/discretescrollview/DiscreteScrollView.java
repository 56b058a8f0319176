/*
 * Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView of the DiscreteScrollView
 * library (github.com/yarolegovich/DiscreteScrollView, 1.4.x), which no package registry serves
 * here. It keeps the part the app uses (blanktemplates/BlankTemplateFragment and
 * BlankTemplatesFragment): a horizontal RecyclerView whose current item snaps to the centre (the
 * first and the last item too), smoothScrollToPosition bringing an item to the centre, fling that
 * slides one item (or several above the slide-on-fling threshold), OnItemChangedListener (also told
 * about the first layout) and ScrollStateChangeListener (start, end, scroll progress). The item
 * transformers, vertical orientation, infinite scroll and the library's own layout manager are
 * left out.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class DiscreteScrollView extends RecyclerView {

    private static final int DEFAULT_FLING_THRESHOLD = 2100;

    private final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();
    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private int currentPosition = NO_POSITION;
    private boolean scrolling;
    private boolean slideOnFling;
    private int slideOnFlingThreshold = DEFAULT_FLING_THRESHOLD;

    public DiscreteScrollView(Context context) {
        super(context);
        init(context);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        super.setLayoutManager(layoutManager);
        setClipToPadding(false);
        new LinearSnapHelper().attachToRecyclerView(this);
        addItemDecoration(new CenteringDecoration());
        addOnScrollListener(new ScrollTracker());
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout != layoutManager) {
            throw new IllegalArgumentException("You should not set LayoutManager on DiscreteScrollView.class instance");
        }
        super.setLayoutManager(layout);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A new adapter starts again at its first item, which is reported after the next layout.
        currentPosition = NO_POSITION;
        scrolling = false;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (currentPosition == NO_POSITION && getAdapter() != null && getAdapter().getItemCount() > 0
                && getChildCount() > 0) {
            currentPosition = 0;
            notifyCurrentItemChanged(getViewHolder(currentPosition), currentPosition);
        }
    }

    /** Brings the item to the centre; it becomes the current item when the scroll ends. */
    @Override
    public void smoothScrollToPosition(int position) {
        // An out-of-range position is silently ignored here, while the library's layout manager
        // throws IllegalArgumentException for it.
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) return;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    /** Without slide-on-fling (or below its threshold) a fling moves one item at most. */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        if ((!slideOnFling || Math.abs(velocityX) < slideOnFlingThreshold) && currentPosition != NO_POSITION
                && getAdapter() != null && velocityX != 0) {
            int target = currentPosition + (velocityX > 0 ? 1 : -1);
            smoothScrollToPosition(Math.max(0, Math.min(getAdapter().getItemCount() - 1, target)));
            return true;
        }
        return super.fling(velocityX, velocityY);
    }

    public void setSlideOnFling(boolean result) {
        slideOnFling = result;
    }

    public void setSlideOnFlingThreshold(int threshold) {
        slideOnFlingThreshold = threshold;
    }

    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> scrollStateChangeListener) {
        scrollStateChangeListeners.add(scrollStateChangeListener);
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> onItemChangedListener) {
        onItemChangedListeners.add(onItemChangedListener);
    }

    @Nullable
    private ViewHolder getViewHolder(int position) {
        View view = layoutManager.findViewByPosition(position);
        return view != null ? getChildViewHolder(view) : null;
    }

    /** The position of the item whose centre is nearest to the list's centre. */
    private int findCenterPosition() {
        int center = getWidth() / 2;
        int best = NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getChildAdapterPosition(child);
            }
        }
        return best;
    }

    private void notifyCurrentItemChanged(ViewHolder holder, int position) {
        for (OnItemChangedListener listener : new ArrayList<>(onItemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private class ScrollTracker extends OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // The snap that follows a scroll changes the state again inside this call, so the
            // list's own state is read rather than newState.
            int state = getScrollState();
            if (state != SCROLL_STATE_IDLE && !scrolling) {
                scrolling = true;
                ViewHolder holder = getViewHolder(currentPosition);
                if (holder != null) {
                    for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateChangeListeners)) {
                        listener.onScrollStart(holder, currentPosition);
                    }
                }
            } else if (state == SCROLL_STATE_IDLE && scrolling) {
                scrolling = false;
                int position = findCenterPosition();
                if (position == NO_POSITION) return;
                currentPosition = position;
                ViewHolder holder = getViewHolder(position);
                if (holder != null) {
                    for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateChangeListeners)) {
                        listener.onScrollEnd(holder, position);
                    }
                }
                notifyCurrentItemChanged(holder, position);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dx == 0 || currentPosition == NO_POSITION || scrollStateChangeListeners.isEmpty()) return;
            View current = layoutManager.findViewByPosition(currentPosition);
            if (current == null || current.getWidth() == 0) return;
            // -1..1: how far the current item has moved from the centre towards its neighbour.
            float offset = ((getWidth() / 2f) - (current.getLeft() + current.getRight()) / 2f) / current.getWidth();
            float scrollPosition = Math.max(-1f, Math.min(1f, -offset));
            int newPosition = currentPosition + (offset > 0 ? 1 : -1);
            if (newPosition < 0 || getAdapter() == null || newPosition >= getAdapter().getItemCount()) {
                newPosition = currentPosition;
            }
            ViewHolder currentHolder = getViewHolder(currentPosition);
            ViewHolder newHolder = getViewHolder(newPosition);
            for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateChangeListeners)) {
                listener.onScroll(scrollPosition, currentPosition, newPosition, currentHolder, newHolder);
            }
        }
    }

    /** Room before the first and after the last item, so that each can stand in the centre. */
    private static class CenteringDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            if (position == NO_POSITION || parent.getWidth() == 0) return;
            if (position != 0 && position != count - 1) return;
            if (view.getMeasuredWidth() == 0) {
                view.measure(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(Math.max(parent.getHeight(), 0), MeasureSpec.AT_MOST));
            }
            int side = Math.max(0, (parent.getWidth() - view.getMeasuredWidth()) / 2);
            if (position == 0) outRect.left = side;
            if (position == count - 1) outRect.right = side;
        }
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {

        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        /*
         * Also called when the first item appears after the adapter is set.
         */
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
