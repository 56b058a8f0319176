/*
 * Receives page requests from the scroll listeners once the end is reached.
 */
package com.briravia.tweebr.pagination;

public interface LoadMoreListener {

    void onLoadMore2(int currentPage, int totalItemsCount);
}
