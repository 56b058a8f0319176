package com.briravia.tweebr.pagination;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for scroll listeners that page data in; subclasses decide when the end is reached.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    // True after a page has been requested, until the item count grows
    boolean loading;
    // The total number of items in the dataset after the last load
    private int previousTotal = 0;
    // The current page index
    int currentPage = 1;
    RecyclerView.LayoutManager layoutManager;
    LoadMoreListener loadMoreListener;

    EndlessScrollListener(RecyclerView.LayoutManager layout, LoadMoreListener loadMoreListener) {
        this.layoutManager = layout;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Call when the list is cleared or replaced, otherwise a smaller new count would never exceed
     * previousTotal.
     */
    public void resetState() {
        this.previousTotal = 0;
        this.currentPage = 1;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // Runs on every scroll event and detects that a requested page has arrived by the item
        // count growing past the last recorded total; this clears loading so the subclass may
        // request again and advances the page index.
        if (layoutManager.getItemCount() > previousTotal) {
            loading = false;
            previousTotal = layoutManager.getItemCount();
            currentPage++;
        }
    }

}
