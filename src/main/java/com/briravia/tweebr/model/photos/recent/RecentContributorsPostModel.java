/*
 * Paging request body: new RecentContributorsPostModel("2", "20") serializes to
 * {"page":"2","item_count":"20"}, with both values as JSON strings.
 */
package com.briravia.tweebr.model.photos.recent;

import com.google.gson.annotations.SerializedName;

public class RecentContributorsPostModel {
    @SerializedName(value = "page")
    private String page;

    @SerializedName(value = "item_count")
    private String itemCount;

    public RecentContributorsPostModel(String page, String itemCount) {
        this.page = page;
        this.itemCount = itemCount;
    }
}
