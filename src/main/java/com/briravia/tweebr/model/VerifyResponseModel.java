package com.briravia.tweebr.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the create-user call; a code of 200 means the user was created.
 */
public class VerifyResponseModel {

    @SerializedName(value = "code")
    private int code;

    @SerializedName(value = "message")
    private String message;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // A null message prints as the text 'null' inside the quotes.
        return "VerifyResponseModel{code=" + code + ", message='" + message + "'}";
    }
}
