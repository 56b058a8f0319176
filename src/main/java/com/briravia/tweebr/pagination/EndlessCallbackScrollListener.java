package com.briravia.tweebr.pagination;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Same paging rule as EndlessScrollListener, but reports through a ScrollCallback.
 */
public class EndlessCallbackScrollListener extends RecyclerView.OnScrollListener {

    // True after a page has been requested, until the item count grows
    boolean loading;
    // The total number of items in the dataset after the last load
    private int previousTotal = 0;
    // The current page index
    int currentPage = 1;
    RecyclerView.LayoutManager layoutManager;
    ScrollCallback loadMoreCallback;

    EndlessCallbackScrollListener(RecyclerView.LayoutManager layout, ScrollCallback callback) {
        this.layoutManager = layout;
        this.loadMoreCallback = callback;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // A count increase marks the previous request as finished and advances the page.
        if (layoutManager.getItemCount() > previousTotal) {
            loading = false;
            previousTotal = layoutManager.getItemCount();
            currentPage++;
        }
    }

}
