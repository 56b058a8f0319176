package com.briravia.tweebr.model.search;

import com.google.b.a.c_2;

/**
 * Request body for searching. Every filter, numeric ones included, is passed as a String.
 */
public class TempSearchPostModel {

    @c_2(a = "lang_id")
    private String langId;

    @c_2(a = "page")
    private String page;

    @c_2(a = "item_count")
    private String itemCount;

    @c_2(a = "sub_cat_id")
    private String subCatId;

    @c_2(a = "term")
    private String term;

    @c_2(a = "min_price")
    private String minPrice;

    @c_2(a = "max_price")
    private String maxPrice;

    @c_2(a = "recent")
    private String recent;

    @c_2(a = "free")
    private String free;

    /**
     * The arguments are positional and all of type String. Swapping two of them still compiles, so
     * the order must match the parameter names.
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
