/*
 * Pairs a contributor id with the caller's cognito_sub for Gson to write as JSON. Both are
 * Strings, are set only through the constructor, and are never read by code here.
 */
package com.briravia.tweebr.model.photos;

import com.google.gson.annotations.SerializedName;

public class ContProfilePostModel {

    @SerializedName(value = "contributor_id")
    private
    String contributorId;

    @SerializedName(value = "cognito_sub")
    private
    String cognitoSub;

    public ContProfilePostModel(String contributorId, String cognitoSub) {
        this.contributorId = contributorId;
        this.cognitoSub = cognitoSub;
    }
}
