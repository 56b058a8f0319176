package com.briravia.tweebr.model.photos;

import com.google.b.a.c_2;

/**
 * All four values are strings, including page and item count.
 */
public class ContListPostModel {

    @c_2(a = "page")
    private
    String page;

    @c_2(a = "item_count")
    private
    String itemCount;

    @c_2(a = "type")
    private
    String type;

    @c_2(a = "cognito_sub")
    private
    String cognitoSub;

    /**
     * Parameter order is page, itemCount, type, cognitoSub; swapping the two counts still compiles
     * because all are strings.
     */
    public ContListPostModel(String page, String itemCount, String type,String cognitoSub) {
        this.page = page;
        this.itemCount = itemCount;
        this.type = type;
        this.cognitoSub=cognitoSub;
    }
}
