/*
 * Request body for a paged list: a language id, a parent item id, a page number and an item count
 * per page. All four go out as JSON strings because the fields are String, so numbers must be
 * converted before construction.
 */
package com.briravia.tweebr.model.whatsnew;

import com.google.gson.annotations.SerializedName;

public class WhatsNewDesPostModel {

    @SerializedName(value = "lang_id")
    private String langId;

    @SerializedName(value = "whats_new_id")
    private String whatsNewId;

    @SerializedName(value = "page")
    private String page;

    @SerializedName(value = "item_count")
    private String itemCount;

    public WhatsNewDesPostModel(String langId, String whatsNewId, String page, String itemCount) {
        this.langId = langId;
        this.whatsNewId = whatsNewId;
        this.page = page;
        this.itemCount = itemCount;
    }
}
