/*
 * Gson shape of an upload reply: a status code plus a list of upload targets. Each target is a URL
 * with a group of form fields (key, AWSAccessKeyId, policy, signature). Every class only exposes
 * getters, so values come from Gson alone.
 */
package com.briravia.tweebr.feed.projects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadResponse {
    /**
     * Form values that belong to one target, read through the getters of UploadTarget.getFields.
     */
    public class UploadFormFields {
        @SerializedName("key")
        private String key;
        @SerializedName("AWSAccessKeyId")
        private String awsAccessKeyId;
        @SerializedName("policy")
        private String policy;
        @SerializedName("signature")
        private String signature;

        public String getKey() {
            return key;
        }

        public String getAwsAccessKeyId() {
            return awsAccessKeyId;
        }

        public String getPolicy() {
            return policy;
        }

        public String getSignature() {
            return signature;
        }

    }

    /**
     * One entry of data: where to send a file and which fields go with it.
     */
    public class UploadTarget {
        @SerializedName("url")
        private String url;

        @SerializedName("fields")
        private UploadFormFields fields;

        public String getUrl() {
            return url;
        }

        public UploadFormFields getFields() {
            return fields;
        }
    }

    @SerializedName("data")
    private List<UploadTarget> data;

    @SerializedName("statusCode")
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public List<UploadTarget> getData() {
        return data;
    }
}
