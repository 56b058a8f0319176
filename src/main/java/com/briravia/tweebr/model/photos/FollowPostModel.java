package com.briravia.tweebr.model.photos;

import com.google.b.a.c_2;

/**
 * Request body naming the user, the contributor by username, and an activity string.
 */
public class FollowPostModel {

    @c_2(a = "cognito_sub")
    private String cognitoSub;

    @c_2(a = "contributor_username")
    private String contributorUserName;

    /**
     * Activity is a free string; this class accepts any value, including null.
     */
    @c_2(a = "activity")
    private String activity;

    public FollowPostModel(String cognitoSub,String contributorUserName,String activity) {
        this.cognitoSub=cognitoSub;
        this.contributorUserName=contributorUserName;
        this.activity=activity;

    }

    /**
     * This is the only request model shown with getters; it has no setters, so values stay as
     * given to the constructor.
     */
    public String getActivity() {
        return activity;
    }

    public String getCognitoSub() {
        return cognitoSub;
    }

    public String getContributorUserName() {
        return contributorUserName;
    }
}
