/*
 * Request body for a page of current projects: langId, page and itemCount are all strings, so Gson
 * sends them as quoted JSON strings, for example "page":"1".
 */
package com.briravia.tweebr.model.photos.projects;

import com.google.gson.annotations.SerializedName;

public class CurrentProjPostModel {
    @SerializedName(value = "lang_id")
    private String langId;
    @SerializedName(value = "page")
    private String page;
    @SerializedName(value = "item_count")
    private String itemCount;

    public CurrentProjPostModel(String langId, String page, String itemCount) {
        this.langId = langId;
        this.page = page;
        this.itemCount = itemCount;
    }
}
