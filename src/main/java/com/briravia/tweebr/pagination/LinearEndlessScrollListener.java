/*
 * Same end-of-list paging without the per-scroll notification; because the parent's growth check
 * runs first, loading stays true after a request until the item count rises, so onLoadMore2 is not
 * repeated.
 */
package com.briravia.tweebr.pagination;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LinearEndlessScrollListener extends EndlessScrollListener {

    public LinearEndlessScrollListener(LinearLayoutManager layout, LoadMoreListener loadMoreListener) {
        super(layout, loadMoreListener);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        if (!loading && ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            loading = true;
            loadMoreListener.onLoadMore2(currentPage, layoutManager.getItemCount());
        }
    }

}
