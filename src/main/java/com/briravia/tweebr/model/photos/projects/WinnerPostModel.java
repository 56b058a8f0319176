/*
 * Request body for a page of winners: Gson sends page and item_count, both as strings, with no
 * language or user field.
 */
package com.briravia.tweebr.model.photos.projects;

import com.google.gson.annotations.SerializedName;

public class WinnerPostModel {
    @SerializedName(value = "page")
    private String page;
    @SerializedName(value = "item_count")
    private String itemCount;

    public WinnerPostModel(String page, String itemCount) {
        this.page = page;
        this.itemCount = itemCount;
    }
}
