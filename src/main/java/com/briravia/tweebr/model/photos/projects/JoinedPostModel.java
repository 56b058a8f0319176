/*
 * Request body for a page of projects the user has joined: Gson sends lang_id, cognito_sub, page
 * and item_count, all as strings, unchanged from the constructor arguments.
 */
package com.briravia.tweebr.model.photos.projects;

import com.google.gson.annotations.SerializedName;

public class JoinedPostModel {
    @SerializedName(value = "lang_id")
    private String langId;
    @SerializedName(value = "cognito_sub")
    private String cognitoSub;
    @SerializedName(value = "page")
    private String page;
    @SerializedName(value = "item_count")
    private String itemCount;

    public JoinedPostModel(String langId, String cognitoSub, String page, String itemCount) {
        this.langId = langId;
        this.cognitoSub = cognitoSub;
        this.page = page;
        this.itemCount = itemCount;
    }
}
