/*
 * Request body that carries one user identifier, written by Gson as the JSON key cognito_sub.
 */
package com.briravia.tweebr.model.userprofile;

import com.google.gson.annotations.SerializedName;

public class UserProfilePostModel {
    @SerializedName(value = "cognito_sub")
    private String cognitoSub;

    public UserProfilePostModel(String cognitoSub) {
        this.cognitoSub = cognitoSub;
    }
}
