package com.briravia.tweebr.model.userprofile;

import com.google.b.a.c_2;

public class UserProfilePostModel {
    @c_2(a = "cognito_sub")
    private String cognitoSub;

    /**
     * Holds only the value passed in; there is no setter, so it cannot change after construction.
     */
    public UserProfilePostModel(String cognitoSub) {
        this.cognitoSub = cognitoSub;
    }
}
