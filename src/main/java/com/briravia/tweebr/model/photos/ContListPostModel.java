/*
 * Carries paging values, a type value and the caller's cognito_sub for Gson to write as JSON. All
 * four are Strings and are set only by the constructor.
 */
package com.briravia.tweebr.model.photos;

import com.google.gson.annotations.SerializedName;

public class ContListPostModel {

    @SerializedName(value = "page")
    private
    String page;

    @SerializedName(value = "item_count")
    private
    String itemCount;

    @SerializedName(value = "type")
    private
    String type;

    @SerializedName(value = "cognito_sub")
    private
    String cognitoSub;

    /**
     * Argument order is page, itemCount, type, cognitoSub. All are Strings, so a misordered call
     * still compiles.
     */
    public ContListPostModel(String page, String itemCount, String type,String cognitoSub) {
        this.page = page;
        this.itemCount = itemCount;
        this.type = type;
        this.cognitoSub=cognitoSub;
    }
}
