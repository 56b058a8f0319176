/*
 * Paging request body scoped to one contributor. All three values are strings, and with Gson's
 * default settings a null argument is left out of the JSON rather than sent as null.
 */
package com.briravia.tweebr.model.photos.upload;

import com.google.gson.annotations.SerializedName;

public class AllContFilesPostModel {
    @SerializedName(value = "contributor_username")
    private String contributorUserName;

    @SerializedName(value = "page")
    private String page;

    @SerializedName(value = "item_count")
    private String itemCount;

    public AllContFilesPostModel(String contributorUserName, String page, String itemCount) {
        this.contributorUserName = contributorUserName;
        this.page = page;
        this.itemCount = itemCount;
    }
}
