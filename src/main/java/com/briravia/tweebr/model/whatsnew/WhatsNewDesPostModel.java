package com.briravia.tweebr.model.whatsnew;

import com.google.b.a.c_2;

public class WhatsNewDesPostModel {

    @c_2(a = "lang_id")
    private String langId;

    @c_2(a = "whats_new_id")
    private String whatsNewId;

    @c_2(a = "page")
    private String page;

    @c_2(a = "item_count")
    private String itemCount;

    /**
     * page and itemCount are Strings, so no range or number check is done here; callers pass them
     * already formatted.
     */
    public WhatsNewDesPostModel(String langId, String whatsNewId, String page, String itemCount) {
        this.langId = langId;
        this.whatsNewId = whatsNewId;
        this.page = page;
        this.itemCount = itemCount;
    }
}
