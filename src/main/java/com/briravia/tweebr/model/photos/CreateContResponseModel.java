package com.briravia.tweebr.model.photos;

import com.google.b.a.c_2;

/**
 * Holds a message, a status code and the created contributor data under "data".
 */
public class CreateContResponseModel {

    @c_2(a = "message")
    private String message;

    @c_2(a = "statusCode")
    private int statusCode;

    /**
     * The data object stays null if never set, so read the status code before using it.
     */
    @c_2(a = "data")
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
     * Non-static inner class, so an instance holds and needs an enclosing CreateContResponseModel.
     */
    public class CreateContData{

        @c_2(a = "contributor_username")
        private String contributorUsername;

        /**
         * Primitive boolean, so it is false unless set.
         */
        @c_2(a = "is_contributor")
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
