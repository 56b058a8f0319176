/*
 * Gson target for a single project's details: unlike the list responses, data holds one
 * ProjDetailsData object rather than an array. ProjDetailsData carries the full project record,
 * including start and end time strings, an is_joined flag and a list of SamplePhotos. Each
 * SamplePhotos has an id, an image key and a large-image URL. A caller checks getStatusCode, then
 * reads getProjDetailsData, which is null when the data key is missing or null.
 */
package com.briravia.tweebr.model.photos.projects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProjDetailsResponseModel {

    /**
     * This field is a single object, not a list, so the JSON under data must be an object to match
     * it.
     */
    @SerializedName(value = "data")
    private ProjDetailsData projDetailsData;
    @SerializedName(value = "statusCode")
    private int statusCode;

    public ProjDetailsData getProjDetailsData() {
        return projDetailsData;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setProjDetailsData(ProjDetailsData projDetailsData) {
        this.projDetailsData = projDetailsData;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Full record of one project; start_time, cover, is_joined and sample_photos appear here but
     * not in CurrentProjData.
     */
    public class ProjDetailsData {

        @SerializedName(value = "company_link")
        private String companyLink;
        @SerializedName(value = "company_logo")
        private String companyLogo;
        @SerializedName(value = "company_name")
        private String companyName;
        @SerializedName(value = "cover")
        private String cover;
        @SerializedName(value = "description")
        private String description;
        @SerializedName(value = "end_time")
        private String endTime;
        @SerializedName(value = "id")
        private int id;
        /**
         * Gson fills this field directly through the is_joined key, so the accessor names isJoined
         * and setJoined do not affect parsing; a missing key leaves it false.
         */
        @SerializedName(value = "is_joined")
        private boolean isJoined;
        /**
         * project_type and submissions_type are int codes with no meaning defined in this class;
         * absent keys read as 0.
         */
        @SerializedName(value = "project_type")
        private int projectType;
        @SerializedName(value = "remaining_days")
        private int remainingDays;
        @SerializedName(value = "reward_amount")
        private int rewardAmount;
        /**
         * Each element becomes a SamplePhotos; the list is null, not empty, when sample_photos is
         * absent, so check it before iterating.
         */
        @SerializedName(value = "sample_photos")
        private List<SamplePhotos> sample_photos;
        /**
         * slug, start_time and end_time are kept as raw strings with no parsing, so comparing or
         * formatting the times is left to the caller.
         */
        @SerializedName(value = "slug")
        private String slug;
        @SerializedName(value = "start_time")
        private String startTime;
        @SerializedName(value = "sub_count")
        private int subCount;
        @SerializedName(value = "submissions_type")
        private int submissionsType;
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

        public List<SamplePhotos> getSample_photos() {
            return sample_photos;
        }

        public String getSlug() {
            return slug;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getSubCount() {
            return subCount;
        }

        public int getSubmissionsType() {
            return submissionsType;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        /**
         * This boolean getter is named after the field, isJoined, and setJoined writes the same
         * field.
         */
        public boolean isJoined() {
            return isJoined;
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

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJoined(boolean joined) {
            isJoined = joined;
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

        public void setSample_photos(List<SamplePhotos> sample_photos) {
            this.sample_photos = sample_photos;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setSubCount(int subCount) {
            this.subCount = subCount;
        }

        public void setSubmissionsType(int submissionsType) {
            this.submissionsType = submissionsType;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One sample photo; its only constructor takes all three values and there are no setters,
         * so after creation the fields change only through reflection, such as Gson's.
         */
        public class SamplePhotos {

            /**
             * id is a string here, unlike the int id of the enclosing project.
             */
            @SerializedName(value = "id")
            private String id;
            /**
             * image_key and big_url are separate strings: getImage_key returns the key and
             * getBig_url returns the large-image address, and neither is derived from the other.
             */
            @SerializedName(value = "image_key")
            private String image_key;
            @SerializedName(value = "big_url")
            private String big_url;

            /**
             * Stores the three strings as given, with no null checks; when Gson parses JSON it
             * sets the fields directly instead of calling this constructor.
             */
            public SamplePhotos(String id, String image_key, String big_url) {
                this.id = id;
                this.image_key = image_key;
                this.big_url = big_url;
            }

            public String getBig_url() {
                return big_url;
            }

            public String getId() {
                return id;
            }

            public String getImage_key() {
                return image_key;
            }
        }
    }
}
