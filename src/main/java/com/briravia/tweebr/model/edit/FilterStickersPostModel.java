/*
 * Request body for a sticker search: page and item count, a search term, category and sub-category
 * ids, and a minimum and maximum price. All are stored as strings in the constructor and written
 * by Gson under their annotated keys.
 */
package com.briravia.tweebr.model.edit;

import com.google.gson.annotations.SerializedName;

public class FilterStickersPostModel {

    @SerializedName("page")
    private String page;
    @SerializedName("item_count")
    private String itemCount;
    @SerializedName("term")
    private String term;
    @SerializedName("cat_id")
    private String catId;
    @SerializedName("sub_cat_id")
    private String subCatId;
    @SerializedName("min_price")
    private String minPrice;
    @SerializedName("max_price")
    private String maxPrice;

    public FilterStickersPostModel(String langId, String page, String itemCount, String term, String catId, String subCatId, String minPrice, String maxPrice) {
        this.page = page;
        this.itemCount = itemCount;
        this.term = term;
        this.catId = catId;
        this.subCatId = subCatId;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }
}
