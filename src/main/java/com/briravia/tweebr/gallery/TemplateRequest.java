/*
 * A request body for one page of templates: sub-category, language, page number and page size. All
 * four are strings, which Gson serializes under the snake_case names given.
 */
package com.briravia.tweebr.gallery;

import com.google.gson.annotations.SerializedName;

public class TemplateRequest {

    @SerializedName("sub_cat_id")
    private String subCategoryId;
    @SerializedName("lang_id")
    private String langId;
    @SerializedName("page")
    private String page;
    @SerializedName("item_count")
    private String itemCount;

    public TemplateRequest(String subCategoryId, String langId, String page, String itemCount) {
        this.subCategoryId = subCategoryId;
        this.langId = langId;
        this.page = page;
        this.itemCount = itemCount;
    }


}
