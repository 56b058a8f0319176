package com.briravia.tweebr.model.whatsnew;

import com.google.b.a.c_2;

/**
 * Has getters but no setters, so statusCode and message keep their defaults (0 and null) unless
 * filled from outside.
 */
public class PreferencePostResponseModel {
    @c_2(a = "statusCode")
    private int statusCode ;
    @c_2(a = "message")
    private String message;

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
