package com.briravia.tweebr.model.photos.recent;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the recent contributions call; nothing reads more than its status code.
 */
public class RecentContributionsResponseModel {

    @SerializedName(value = "statusCode")
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
