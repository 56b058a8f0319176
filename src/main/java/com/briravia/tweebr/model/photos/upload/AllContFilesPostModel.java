package com.briravia.tweebr.model.photos.upload;

import com.google.b.a.c_2;

/**
 * Request body for one contributor's files. Page and item count are passed as Strings, not
 * numbers.
 */
public class AllContFilesPostModel {
    @c_2(a = "contributor_username")
    private String contributorUserName;

    @c_2(a = "page")
    private String page;

    @c_2(a = "item_count")
    private String itemCount;

    public AllContFilesPostModel(String contributorUserName, String page, String itemCount) {
        this.contributorUserName = contributorUserName;
        this.page = page;
        this.itemCount = itemCount;
    }
}
