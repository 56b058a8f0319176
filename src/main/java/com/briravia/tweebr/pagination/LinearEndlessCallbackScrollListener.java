/*
 * Asks for the next page once a linear list's last item is visible and no request is pending,
 * after reporting the scroll to the callback. With 20 items loaded, the first scroll moves
 * currentPage from 1 to 2, so showing item 19 calls onLoadMore(2, 20).
 */
package com.briravia.tweebr.pagination;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearEndlessCallbackScrollListener extends EndlessCallbackScrollListener {

    public LinearEndlessCallbackScrollListener(LinearLayoutManager layoutManager, ScrollCallback callback) {
        super(layoutManager, callback);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        loadMoreCallback.onScrollChanged();
        if (!loading && ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            loading = true;
            loadMoreCallback.onLoadMore(currentPage, layoutManager.getItemCount());
        }
    }

}
