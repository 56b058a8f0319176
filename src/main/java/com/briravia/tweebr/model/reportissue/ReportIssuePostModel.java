/*
 * Request body for an issue report, carrying a cognito_sub value, a title, a description and
 * device info as JSON strings. It has no getters, so the values are read only by Gson when it
 * serializes the object.
 */
package com.briravia.tweebr.model.reportissue;

import com.google.gson.annotations.SerializedName;

public class ReportIssuePostModel {

    @SerializedName(value = "cognito_sub")
    private String cognitoSub;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "description")
    private String description;

    @SerializedName(value = "device_info")
    private String deviceInfo;

    public ReportIssuePostModel(String cognitoSub, String title, String description, String deviceInfo) {
        this.cognitoSub = cognitoSub;
        this.title = title;
        this.description = description;
        this.deviceInfo = deviceInfo;
    }
}
