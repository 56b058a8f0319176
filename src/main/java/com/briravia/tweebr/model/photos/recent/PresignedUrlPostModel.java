/*
 * Request body holding one array of file keys, which Gson writes as a JSON array under "file_key".
 */
package com.briravia.tweebr.model.photos.recent;

import com.google.gson.annotations.SerializedName;

public class PresignedUrlPostModel {

    @SerializedName(value = "file_key")
    private String[] fileKey;

    public PresignedUrlPostModel(String[] fileKey) {
        this.fileKey = fileKey;
    }
}
