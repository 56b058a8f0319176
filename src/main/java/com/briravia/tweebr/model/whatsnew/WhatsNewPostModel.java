package com.briravia.tweebr.model.whatsnew;

import com.google.b.a.c_2;

public class WhatsNewPostModel {
    @c_2(a = "lang_id")
    private String langId;

    @c_2(a = "item_count")
    private String itemCount;

    @c_2(a = "page")
    private String page;

    @c_2(a = "cognito_sub")
    private String cognitoSub;

    @c_2(a = "term")
    private String term;

    /**
     * The argument order is (langId, page, itemCount, term, cognitoSub), with page before
     * itemCount; this differs from WhatsNewDesPostModel, which takes itemCount last.
     */
    public WhatsNewPostModel(String langId, String page, String itemCount, String term, String cognitoSub) {
        this.langId = langId;
        this.page = page;
        this.itemCount = itemCount;
        this.term = term;
        this.cognitoSub = cognitoSub;
    }
}
