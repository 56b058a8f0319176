/*
 * Request body for a paged, searchable list: a language id, a page, an item count, a search term
 * and a user identifier, all sent as JSON strings.
 */
package com.briravia.tweebr.model.whatsnew;

import com.google.gson.annotations.SerializedName;

public class WhatsNewPostModel {
    @SerializedName(value = "lang_id")
    private String langId;

    @SerializedName(value = "item_count")
    private String itemCount;

    @SerializedName(value = "page")
    private String page;

    @SerializedName(value = "cognito_sub")
    private String cognitoSub;

    @SerializedName(value = "term")
    private String term;

    /**
     * The parameter order (language, page, item count, term, user) differs from the field order.
     * All five are Strings, so a swapped pair still compiles.
     */
    public WhatsNewPostModel(String langId, String page, String itemCount, String term, String cognitoSub) {
        this.langId = langId;
        this.page = page;
        this.itemCount = itemCount;
        this.term = term;
        this.cognitoSub = cognitoSub;
    }
}
