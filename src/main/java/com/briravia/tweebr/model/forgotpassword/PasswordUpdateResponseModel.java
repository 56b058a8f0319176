package com.briravia.tweebr.model.forgotpassword;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a password reset: a status code and a message.
 */
public class PasswordUpdateResponseModel {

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
