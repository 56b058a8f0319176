/*
 * Gson target for a page of current projects: the data array fills a list of CurrentProjData, and
 * statusCode fills a plain int. Each element holds company details, project text, counters and
 * media links exactly as the server sends them, with no conversion or validation. Fields absent
 * from the JSON keep their defaults, 0 for ints and null for strings and the list, so a caller
 * should check getList for null before iterating.
 */
package com.briravia.tweebr.model.photos.projects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentProjResponseModel {
    @SerializedName(value = "data")
    private List<CurrentProjData> list;
    @SerializedName(value = "statusCode")
    private int statusCode;

    public List<CurrentProjData> getList() {
        return list;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setList(List<CurrentProjData> list) {
        this.list = list;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * One current project; compared with ProjDetailsData it has end_time but no start_time, cover,
     * is_joined or sample photos, so anything built from this list can show only what these fields
     * carry.
     */
    public class CurrentProjData {

        @SerializedName(value = "company_link")
        private String companyLink;
        @SerializedName(value = "company_logo")
        private String companyLogo;
        @SerializedName(value = "company_name")
        private String companyName;
        @SerializedName(value = "description")
        private String description;
        /**
         * The end time is kept as the raw string from the server; no parsing is done here, so its
         * format is whatever the server sends.
         */
        @SerializedName(value = "end_time")
        private String endTime;
        @SerializedName(value = "id")
        private int id;
        /**
         * project_type and submissions_type are int codes with no meaning defined here; a missing
         * key reads back as 0, which a caller cannot tell apart from a real 0 sent by the server.
         */
        @SerializedName(value = "project_type")
        private int projectType;
        /**
         * Remaining days and the submission count arrive already computed as ints; nothing here
         * derives them from endTime, so no consistency between the two is enforced.
         */
        @SerializedName(value = "remaining_days")
        private int remainingDays;
        @SerializedName(value = "reward_amount")
        private int rewardAmount;
        @SerializedName(value = "slug")
        private String slug;
        @SerializedName(value = "sub_count")
        private int subCount;
        /**
         * The JSON key is submissions_type, but the field and its accessors drop that s, so
         * callers must use getSubmissionType and setSubmissionType.
         */
        @SerializedName(value = "submissions_type")
        private int submissionType;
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

        public String getDescription() {
            return description;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public int getProjectType() {
            return projectType;
        }

        public int getRemainingDays() {
            return remainingDays;
        }

        public int getRewardAmount() {
            return rewardAmount;
        }

        public String getSlug() {
            return slug;
        }

        public int getSubCount() {
            return subCount;
        }

        public int getSubmissionType() {
            return submissionType;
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

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setProjectType(int projectType) {
            this.projectType = projectType;
        }

        public void setRemainingDays(int remainingDays) {
            this.remainingDays = remainingDays;
        }

        public void setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public void setSubCount(int subCount) {
            this.subCount = subCount;
        }

        public void setSubmissionType(int submissionType) {
            this.submissionType = submissionType;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
