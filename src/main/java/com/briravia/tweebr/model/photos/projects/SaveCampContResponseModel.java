package com.briravia.tweebr.model.photos.projects;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a campaign submission: a status code and a message.
 */
public class SaveCampContResponseModel {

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
