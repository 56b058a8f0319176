package com.briravia.tweebr.model.photos;

import com.google.b.a.c_2;

/**
 * Request body naming one contributor and the requesting user's cognito_sub.
 */
public class ContProfilePostModel {

    @c_2(a = "contributor_id")
    private
    String contributorId;

    @c_2(a = "cognito_sub")
    private
    String cognitoSub;

    public ContProfilePostModel(String contributorId, String cognitoSub) {
        this.contributorId = contributorId;
        this.cognitoSub = cognitoSub;
    }
}
