/*
 * Request body for one project's details: Gson sends lang_id, project_id and cognito_sub, all as
 * strings, so a numeric project id has to be turned into text before it is passed in.
 */
package com.briravia.tweebr.model.photos.projects;

import com.google.gson.annotations.SerializedName;

public class ProjDetailsPostModel {
    @SerializedName(value = "lang_id")
    private String langId;
    @SerializedName(value = "project_id")
    private String projectId;
    @SerializedName(value = "cognito_sub")
    private String cognitoSub;

    public ProjDetailsPostModel(String langId, String projectId, String cognitoSub) {
        this.langId = langId;
        this.projectId = projectId;
        this.cognitoSub = cognitoSub;
    }
}
