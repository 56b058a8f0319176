/*
 * Holds a user-profile reply that Gson parses: the top-level statusCode and a nested data object.
 * Each data field maps one-to-one to a snake_case JSON key, such as first_name or profile_image.
 * Callers read the status first, then reach the profile through getUserProfileData. Every value is
 * a plain string except the contributor flag, and nothing here formats, validates or combines
 * them.
 */
package com.briravia.tweebr.model.userprofile;

import com.google.gson.annotations.SerializedName;

public class UserProfileResponseModel {
    /**
     * Numeric status taken from the body itself; it stays 0 when the key is absent.
     */
    @SerializedName(value = "statusCode")
    private int statusCode;

    /**
     * Null when the reply has no data key, so check it before reading any profile field.
     */
    @SerializedName(value = "data")
    private UserProfileData userProfileData;

    public int getStatusCode() {
        return statusCode;
    }

    public UserProfileData getUserProfileData() {
        return userProfileData;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setUserProfileData(UserProfileData userProfileData) {
        this.userProfileData = userProfileData;
    }


    /**
     * Non-static inner class, so each instance belongs to a UserProfileResponseModel; code that
     * builds one by hand must write outer.new UserProfileData().
     */
    public class UserProfileData {
        public UserProfileData() {
        }

        @SerializedName(value = "first_name")
        private String firstName;

        /**
         * name is mapped from its own key, apart from first_name and last_name; nothing here joins
         * or derives one from the others.
         */
        @SerializedName(value = "name")
        private String name;

        @SerializedName(value = "email")
        private String email;

        @SerializedName(value = "address")
        private String address;

        @SerializedName(value = "last_name")
        private String lastName;
        @SerializedName(value = "mobile")
        private String mobile;
        @SerializedName(value = "gender")
        private String gender;
        /**
         * The Java name and the JSON key differ in spelling, so only the annotation value decides
         * which key fills this field.
         */
        @SerializedName(value = "contributor_username")
        private String contributorUserName;

        @SerializedName(value = "profile_image")
        private String profileImage;

        /**
         * Read from is_contributor as a JSON boolean; false when the key is missing.
         */
        @SerializedName(value = "is_contributor")
        private boolean isContributor;


        /**
         * The field keeps the snake_case name, and its getter and setter mirror it.
         */
        @SerializedName(value = "cover_image")
        private String cover_image;

        /**
         * Dates stay as the raw strings the server sends; no parsing happens here.
         */
        @SerializedName(value = "join_date")
        private String joinDate;
        @SerializedName(value = "zip_code")
        private String zipCode;
        @SerializedName(value = "website")
        private String website;

        public String getAddress() {
            return address;
        }

        public String getContributorUserName() {
            return contributorUserName;
        }

        public String getCover_image() {
            return cover_image;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getGender() {
            return gender;
        }

        public String getJoinDate() {
            return joinDate;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public String getWebsite() {
            return website;
        }

        public String getZipCode() {
            return zipCode;
        }

        public boolean isContributor() {
            return isContributor;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * The setter drops the "is" prefix, as the getter isContributor() does.
         */
        public void setContributor(boolean contributor) {
            isContributor = contributor;
        }

        public void setContributorUserName(String contributorUserName) {
            this.contributorUserName = contributorUserName;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setJoinDate(String joinDate) {
            this.joinDate = joinDate;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }
    }
}
