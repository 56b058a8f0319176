/*
 * Carries a contributor id plus paging values for Gson to write as JSON. Every value is a String,
 * so new ContFilePostModel("42", "1", "20") yields
 * {"contributor_id":"42","page":"1","item_count":"20"}, with the numbers quoted.
 */
package com.briravia.tweebr.model.photos;

import com.google.gson.annotations.SerializedName;

public class ContFilePostModel {

    @SerializedName(value = "contributor_id")
    private
    String contributorId;

    @SerializedName(value = "page")
    private
    String page;

    @SerializedName(value = "item_count")
    private
    String itemCount;

    public ContFilePostModel(String contributorId, String page, String itemCount) {
        this.contributorId = contributorId;
        this.page = page;
        this.itemCount = itemCount;
    }
}
