package com.briravia.tweebr.model.photos.upload;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a saved contribution: a status code and a message.
 */
public class SaveContResponseModel {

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
