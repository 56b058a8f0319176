/*
 * Request body for a paged template list: a language id, sub-category id, page and item count, all
 * strings. Gson writes each under its annotated key, and only the constructor sets them.
 */
package com.briravia.tweebr.model;

import com.google.gson.annotations.SerializedName;

public class TemplateListPostModel {

    @SerializedName("lang_id")
    private String langId;
    @SerializedName("sub_cat_id")
    private String subCatId;
    @SerializedName("page")
    private String page;
    @SerializedName("item_count")
    private String itemCount;

    public TemplateListPostModel(String langId, String subCatId, String page, String itemCount) {
        this.langId = langId;
        this.subCatId = subCatId;
        this.page = page;
        this.itemCount = itemCount;
    }
}
