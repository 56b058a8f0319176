/*
 * Request body carrying a language id, slider id, page and item count, all as strings. Gson writes
 * each field under its @SerializedName key, and only the constructor sets them.
 */
package com.briravia.tweebr.model;

import com.google.gson.annotations.SerializedName;

public class SliderTempPostModel {

    @SerializedName("lang_id")
    private String langId;
    @SerializedName("slider_id")
    private String sliderId;
    @SerializedName("page")
    private String page;
    @SerializedName("item_count")
    private String itemCount;

    public SliderTempPostModel(String langId, String sliderId, String page, String itemCount) {
        this.langId = langId;
        this.sliderId = sliderId;
        this.page = page;
        this.itemCount = itemCount;
    }
}
