/*
 * Receives a reply with a message, a numeric statusCode and a "data" object. Gson maps that object
 * into CreateContData, which carries a contributor username and a contributor flag.
 */
package com.briravia.tweebr.model.photos;

import com.google.gson.annotations.SerializedName;

public class CreateContResponseModel {

    @SerializedName(value = "message")
    private String message;

    @SerializedName(value = "statusCode")
    private int statusCode;

    /**
     * Stays null when the reply has no "data" object, so check it before calling its getters.
     */
    @SerializedName(value = "data")
    private CreateContData createContData;


    public CreateContData getCreateContData() {
        return createContData;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setCreateContData(CreateContData createContData) {
        this.createContData = createContData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Non-static inner class, so building one by hand needs an enclosing instance, as in reply.new
     * CreateContData(). A missing is_contributor key leaves the flag false.
     */
    public class CreateContData{

        @SerializedName(value = "contributor_username")
        private String contributorUsername;

        @SerializedName(value = "is_contributor")
        private boolean isContributor;

        public String getContributorUsername() {
            return contributorUsername;
        }

        public boolean isContributor() {
            return isContributor;
        }

        public void setContributor(boolean contributor) {
            isContributor = contributor;
        }

        public void setContributorUsername(String contributorUsername) {
            this.contributorUsername = contributorUsername;
        }
    }
}
