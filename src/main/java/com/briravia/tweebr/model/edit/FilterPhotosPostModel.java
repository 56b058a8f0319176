/*
 * Request body for a photo search: a language id, page and item count, a search term, a category
 * id and a minimum and maximum price. All are strings set once in the constructor and written by
 * Gson under their annotated keys. Under Gson's default settings, a field left null is left out of
 * the JSON.
 */
package com.briravia.tweebr.model.edit;

import com.google.gson.annotations.SerializedName;

public class FilterPhotosPostModel {

    @SerializedName("lang_id")
    private String langId;
    @SerializedName("page")
    private String page;
    @SerializedName("item_count")
    private String itemCount;
    @SerializedName("term")
    private String term;
    @SerializedName("cat_id")
    private String catId;
    @SerializedName("min_price")
    private String minPrice;
    @SerializedName("max_price")
    private String maxPrice;

    public FilterPhotosPostModel(String langId, String page, String itemCount, String term, String catId, String minPrice, String maxPrice) {
        this.langId = langId;
        this.page = page;
        this.itemCount = itemCount;
        this.term = term;
        this.catId = catId;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }
}
