/*
 * Gson body pairing a file key with a type, written as file_key and type; both are set only
 * through the constructor.
 */
package com.briravia.tweebr.feed.projects;

import com.google.gson.annotations.SerializedName;

public class UploadFileModel {

    @SerializedName("file_key")
    private String fileKey;

    @SerializedName("type")
    private String type;

    public UploadFileModel(String fileKey, String type) {
        this.fileKey = fileKey;
        this.type = type;
    }
}
