package com.briravia.tweebr.model.photos.recent;

import com.google.b.a.c_2;

import java.util.List;

/**
 * Response model. One field backs both the list accessors and the presigned-data accessors.
 */
public class PresignedUrlResponseModel {
    @c_2(a = "statusCode")
    private int statusCode;

    @c_2(a= "data")
    private List<PresignedData> list;

    /**
     * The field name is capitalised, but its accessors use the usual getGroupId and setGroupId
     * names.
     */
    @c_2(a = "group_id")
    private String GroupId;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    /**
     * Returns the same list as getPresignedData. It is null if the field was never set.
     */
    public List<PresignedData> getList() {
        return list;
    }

    public void setList(List<PresignedData> list) {
        this.list = list;
    }

    /**
     * Alias of getList: both read the same field.
     */
    public List<PresignedData> getPresignedData() {
        return list;
    }

    /**
     * Overwrites the same field as setList, so whichever setter runs last wins.
     */
    public void setPresignedData(List<PresignedData> list) {
        this.list = list;
    }

    /**
     * This is a primitive int, so it reads 0 when never set.
     */
    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * A non-static inner class. Creating one directly needs an enclosing PresignedUrlResponseModel
     * instance.
     */
    public class PresignedData {
        @c_2(a= "url")
        private String url;

        @c_2(a = "fields")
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

    /**
     * Also non-static, so direct construction needs an enclosing instance. Each PresignedData
     * holds one of these.
     */
    public class PresignedFields {
        @c_2(a = "key")
        private String key;

        @c_2(a = "AWSAccessKeyId")
        private String awsAccessId;

        @c_2(a = "signature")
        private String signature;

        @c_2(a = "policy")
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
