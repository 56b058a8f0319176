package com.briravia.tweebr.model.updateprofile;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a profile update; a code of 200 means the profile was saved.
 */
public class UpdateProfileResponseModel {

    /**
     * Stays 0 when the answer has no "code" field.
     */
    @SerializedName(value = "code")
    private int code;

    public int getCode() {
        return code;
    }
}
