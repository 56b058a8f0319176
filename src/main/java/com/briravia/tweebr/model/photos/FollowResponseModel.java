package com.briravia.tweebr.model.photos;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a follow or unfollow: a status code and a message.
 */
public class FollowResponseModel {

    @SerializedName(value = "statusCode")
    private int statusCode;

    @SerializedName(value = "message")
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
