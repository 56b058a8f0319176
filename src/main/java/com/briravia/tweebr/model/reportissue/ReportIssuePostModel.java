package com.briravia.tweebr.model.reportissue;

import com.google.b.a.c_2;

/**
 * Request body for reporting an issue. The fields are set only in the constructor, and there are
 * no getters or setters.
 */
public class ReportIssuePostModel {

    @c_2(a = "cognito_sub")
    private String cognitoSub;

    @c_2(a = "title")
    private String title;

    @c_2(a = "description")
    private String description;

    @c_2(a = "device_info")
    private String deviceInfo;

    public ReportIssuePostModel(String cognitoSub, String title, String description, String deviceInfo) {
        this.cognitoSub = cognitoSub;
        this.title = title;
        this.description = description;
        this.deviceInfo = deviceInfo;
    }
}
