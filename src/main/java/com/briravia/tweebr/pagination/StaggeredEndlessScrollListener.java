package com.briravia.tweebr.pagination;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class StaggeredEndlessScrollListener extends EndlessScrollListener {

    public StaggeredEndlessScrollListener(StaggeredGridLayoutManager layoutManager, LoadMoreListener loadMoreListener) {
        super(layoutManager, loadMoreListener);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        if (!loading) {
            // Passing null makes the layout manager return a new array with one position per span.
            int[] positions = ((StaggeredGridLayoutManager)layoutManager).findLastVisibleItemPositions((int[]) null);
            // Any span showing the last item counts as reaching the end; loading is set on the
            // first match, and the loop stops there.
            for (int pos : positions) {
                if (pos == layoutManager.getItemCount() - 1) {
                    loading = true;
                    loadMoreListener.onLoadMore2(currentPage, layoutManager.getItemCount());
                    break;
                }
            }
        }
    }

}
