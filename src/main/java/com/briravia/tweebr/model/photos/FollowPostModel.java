/*
 * Carries a cognito_sub, a contributor username and an activity string for Gson to write as JSON.
 * Unlike the other request models here, it also exposes its values through getters.
 */
package com.briravia.tweebr.model.photos;

import com.google.gson.annotations.SerializedName;

public class FollowPostModel {

    @SerializedName(value = "cognito_sub")
    private String cognitoSub;

    @SerializedName(value = "contributor_username")
    private String contributorUserName;

    /**
     * activity is a plain String, and nothing here limits which values it may hold.
     */
    @SerializedName(value = "activity")
    private String activity;

    /**
     * The fields are set only here, and with no setters the object cannot change after
     * construction.
     */
    public FollowPostModel(String cognitoSub,String contributorUserName,String activity) {
        this.cognitoSub=cognitoSub;
        this.contributorUserName=contributorUserName;
        this.activity=activity;

    }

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
