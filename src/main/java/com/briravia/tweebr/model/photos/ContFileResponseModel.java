package com.briravia.tweebr.model.photos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the files of one contributor under "data".
 */
public class ContFileResponseModel {

    @SerializedName(value = "data")
    private List<ContFileData> list;

    public List<ContFileData> getList() {
        return list;
    }

    public static class ContFileData {

        /**
         * Storage key of the file, appended to the image host to build its URL.
         */
        @SerializedName(value = "key")
        private String key;

        /**
         * Can be null if the file entry has no "key" field.
         */
        public String getKey() {
            return key;
        }
    }
}
