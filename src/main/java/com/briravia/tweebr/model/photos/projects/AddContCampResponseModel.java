package com.briravia.tweebr.model.photos.projects;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of joining a campaign; a status code of 200 means joined.
 */
public class AddContCampResponseModel {

    @SerializedName(value = "statusCode")
    private int statusCode;

    /**
     * 0 when the field is missing, which reads as not joined.
     */
    public int getStatusCode() {
        return statusCode;
    }
}
