package com.briravia.tweebr.model.photos.recent;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the recently active contributors call; nothing reads more than its status code.
 */
public class RecentContributorsResponseModel {

    @SerializedName(value = "statusCode")
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
