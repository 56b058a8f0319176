/*
 * Receives every scroll event and, at the list end, a page request.
 */
package com.briravia.tweebr.pagination;

public interface ScrollCallback {
    void onScrollChanged();
    void onLoadMore(int currentPage, int totalItemsCount);
}
