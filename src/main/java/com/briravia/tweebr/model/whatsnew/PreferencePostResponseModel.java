/*
 * Reply to a preference post that Gson reads into a numeric statusCode and a message string; the
 * class has no setters, so both values are read-only.
 */
package com.briravia.tweebr.model.whatsnew;

import com.google.gson.annotations.SerializedName;

public class PreferencePostResponseModel {
    @SerializedName(value = "statusCode")
    private int statusCode ;
    @SerializedName(value = "message")
    private String message;

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
