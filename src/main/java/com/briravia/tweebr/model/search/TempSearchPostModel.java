/*
 * Search request body built in one call from nine string values for language, paging,
 * sub-category, term, price range and the recent and free options. Every value goes out as a JSON
 * string, so a price is sent as "10" rather than 10.
 */
package com.briravia.tweebr.model.search;

import com.google.gson.annotations.SerializedName;

public class TempSearchPostModel {

    @SerializedName(value = "lang_id")
    private String langId;

    @SerializedName(value = "page")
    private String page;

    @SerializedName(value = "item_count")
    private String itemCount;

    @SerializedName(value = "sub_cat_id")
    private String subCatId;

    @SerializedName(value = "term")
    private String term;

    @SerializedName(value = "min_price")
    private String minPrice;

    @SerializedName(value = "max_price")
    private String maxPrice;

    @SerializedName(value = "recent")
    private String recent;

    @SerializedName(value = "free")
    private String free;

    /**
     * The arguments are positional and all Strings, so swapping two of them, such as minPrice and
     * maxPrice, still compiles without complaint.
     */
    public TempSearchPostModel(String langId, String page, String itemCount, String subCatId, String term, String minPrice, String maxPrice, String recent, String free) {
        this.langId = langId;
        this.page = page;
        this.itemCount = itemCount;
        this.subCatId = subCatId;
        this.term = term;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.recent = recent;
        this.free = free;
    }
}
