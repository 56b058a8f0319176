package com.briravia.tweebr.model.photos;

import com.google.b.a.c_2;

/**
 * Paging values go in as strings, so a caller converts page and item counts before building this.
 */
public class ContFilePostModel {

    @c_2(a = "contributor_id")
    private
    String contributorId;

    @c_2(a = "page")
    private
    String page;

    /**
     * The tag is "item_count" with an underscore, unlike the Java name itemCount.
     */
    @c_2(a = "item_count")
    private
    String itemCount;

    public ContFilePostModel(String contributorId, String page, String itemCount) {
        this.contributorId = contributorId;
        this.page = page;
        this.itemCount = itemCount;
    }
}
