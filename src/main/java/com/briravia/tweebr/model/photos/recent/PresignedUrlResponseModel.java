/*
 * Gson target for a JSON reply carrying a status code, a group id and a "data" array. Each array
 * element becomes a PresignedData holding a url plus a nested "fields" object mapped to
 * PresignedFields. Values arrive as plain strings and ints and are read back through getters.
 * Nothing is validated or transformed here.
 */
package com.briravia.tweebr.model.photos.recent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PresignedUrlResponseModel {
    /**
     * Left at 0 when the reply omits "statusCode".
     */
    @SerializedName(value = "statusCode")
    private int statusCode;

    /**
     * The getList/setList pair and the getPresignedData/setPresignedData pair both read and write
     * this one field, so either pair sees the other's changes. It stays null when the reply has no
     * "data" key.
     */
    @SerializedName(value= "data")
    private List<PresignedData> list;

    /**
     * Uses the same JSON key as SaveContPostModel's group_id, and both are strings, so the value
     * can be handed on unchanged.
     */
    @SerializedName(value = "group_id")
    private String GroupId;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public List<PresignedData> getList() {
        return list;
    }

    public void setList(List<PresignedData> list) {
        this.list = list;
    }

    public List<PresignedData> getPresignedData() {
        return list;
    }

    public void setPresignedData(List<PresignedData> list) {
        this.list = list;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public class PresignedData {
        @SerializedName(value= "url")
        private String url;

        @SerializedName(value = "fields")
        private PresignedFields presignedFields;

        public PresignedFields getPresignedFields() {
            return presignedFields;
        }

        public void setPresignedFields(PresignedFields presignedFields) {
            this.presignedFields = presignedFields;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    public class PresignedFields {
        @SerializedName(value = "key")
        private String key;

        /**
         * The JSON key "AWSAccessKeyId" maps to a field with a shorter name, and the getter and
         * setter follow the field name rather than the key.
         */
        @SerializedName(value = "AWSAccessKeyId")
        private String awsAccessId;

        @SerializedName(value = "signature")
        private String signature;

        @SerializedName(value = "policy")
        private String policy;

        public String getAwsAccessId() {
            return awsAccessId;
        }

        public String getKey() {
            return key;
        }

        public String getPolicy() {
            return policy;
        }

        public String getSignature() {
            return signature;
        }

        public void setAwsAccessId(String awsAccessId) {
            this.awsAccessId = awsAccessId;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
