/*
 * Gson target for a page of joined projects: data fills a list of JoinedData, and statusCode fills
 * an int. Each JoinedData carries company, text, counter and image fields copied straight from the
 * JSON, with no checks. Missing keys leave ints at 0 and strings and the list null. Callers read
 * getStatusCode and getList, and the setters let code replace values after parsing without any
 * validation.
 */
package com.briravia.tweebr.model.photos.projects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JoinedResponseModel {
    @SerializedName(value = "data")
    private List<JoinedData> list;
    @SerializedName(value = "statusCode")
    private int statusCode;

    /**
     * Returns the list Gson built, not a copy, so changes made through it also change this model.
     */
    public List<JoinedData> getList() {
        return list;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setList(List<JoinedData> list) {
        this.list = list;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * One joined project; compared with CurrentProjData it adds cover but has no end_time,
     * project_type, slug or submissions_type, so those values are not available from this
     * response.
     */
    public class JoinedData {

        @SerializedName(value = "company_link")
        private String companyLink;
        @SerializedName(value = "company_logo")
        private String companyLogo;
        @SerializedName(value = "company_name")
        private String companyName;
        /**
         * cover and thumbnail are separate image strings; each is stored as received and is null
         * if its key is absent.
         */
        @SerializedName(value = "cover")
        private String cover;
        @SerializedName(value = "description")
        private String description;
        @SerializedName(value = "id")
        private int id;
        /**
         * remaining_days, reward_amount and sub_count are whole numbers decoded to int; a missing
         * key gives 0, the same as a real zero.
         */
        @SerializedName(value = "remaining_days")
        private int remainingDays;
        @SerializedName(value = "reward_amount")
        private int rewardAmount;
        @SerializedName(value = "sub_count")
        private int subCount;
        @SerializedName(value = "thumbnail")
        private String thumbnail;
        @SerializedName(value = "title")
        private String title;

        public String getCompanyLink() {
            return companyLink;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public int getRemainingDays() {
            return remainingDays;
        }

        public int getRewardAmount() {
            return rewardAmount;
        }

        public int getSubCount() {
            return subCount;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public void setCompanyLink(String companyLink) {
            this.companyLink = companyLink;
        }

        public void setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRemainingDays(int remainingDays) {
            this.remainingDays = remainingDays;
        }

        public void setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public void setSubCount(int subCount) {
            this.subCount = subCount;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
