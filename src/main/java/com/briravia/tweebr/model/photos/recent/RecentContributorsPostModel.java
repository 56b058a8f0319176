package com.briravia.tweebr.model.photos.recent;

import com.google.b.a.c_2;

/**
 * Request body. Page and item count are Strings. The fields are written only in the constructor.
 */
public class RecentContributorsPostModel {
    @c_2(a = "page")
    private String page;

    @c_2(a = "item_count")
    private String itemCount;

    public RecentContributorsPostModel(String page, String itemCount) {
        this.page = page;
        this.itemCount = itemCount;
    }
}
