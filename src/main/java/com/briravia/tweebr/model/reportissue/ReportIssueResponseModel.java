package com.briravia.tweebr.model.reportissue;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of an issue report; a status code of 200 means received.
 */
public class ReportIssueResponseModel {

    @SerializedName(value = "statusCode")
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
