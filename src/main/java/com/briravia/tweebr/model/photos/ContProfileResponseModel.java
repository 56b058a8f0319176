/*
 * Receives a single-profile reply. Gson reads statusCode and maps the "data" object into one
 * ContProfileData holding name, images, bio, location, counters and a following flag. Callers
 * reach that object through getContProfileData and read its values through getters; the setters
 * change only the in-memory copy.
 */
package com.briravia.tweebr.model.photos;

import com.google.gson.annotations.SerializedName;

public class ContProfileResponseModel {
    /**
     * A missing statusCode key leaves 0.
     */
    @SerializedName(value = "statusCode")
    private int statusCode;

    /**
     * Unlike ContListResponseModel, "data" here is a single object, not an array. A reply with an
     * array under "data" fails to parse into this type, and a missing key leaves this null.
     */
    @SerializedName(value = "data")
    private ContProfileData contProfileData;

    public ContProfileData getContProfileData() {
        return contProfileData;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setContProfileData(ContProfileData contProfileData) {
        this.contProfileData = contProfileData;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Non-static inner class, so building one by hand needs an enclosing instance, as in
     * response.new ContProfileData().
     */
    public class ContProfileData {

        @SerializedName(value = "last_name")
        private String lastName;

        @SerializedName(value = "first_name")
        private String firstName;

        @SerializedName(value = "profile_image")
        private String profileImage;

        /**
         * cover_image exists only in this profile data, not in the list rows of
         * ContListResponseModel.
         */
        @SerializedName(value = "cover_image")
        private String coverImage;

        @SerializedName(value = "city")
        private String city;

        /**
         * The JSON key "bio" lands in the field named description, so getDescription and
         * setDescription are the bio accessors.
         */
        @SerializedName(value = "bio")
        private String description;

        @SerializedName(value = "state")
        private String state;

        @SerializedName(value = "country")
        private String country;

        /**
         * Counters are ints. Absent or null keys leave 0, and values outside the int range make
         * parsing fail.
         */
        @SerializedName(value = "total_following")
        private int totalFollowing;

        @SerializedName(value = "total_shared")
        private int totalShared;

        @SerializedName(value = "total_followers")
        private int totalFollowers;

        /**
         * id is an int, while ContProfilePostModel holds contributor_id as a String, so this value
         * must be converted before it is placed there.
         */
        @SerializedName(value = "id")
        private int id;

        @SerializedName(value = "username")
        private String userName;

        /**
         * A missing or null is_following leaves false, so false cannot be told apart from an
         * absent key.
         */
        @SerializedName(value = "is_following")
        private boolean isFollowing;

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getDescription() {
            return description;
        }

        public String getFirstName() {
            return firstName;
        }

        public int getId() {
            return id;
        }

        public String getLastName() {
            return lastName;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public String getState() {
            return state;
        }

        public int getTotalFollowers() {
            return totalFollowers;
        }

        public int getTotalFollowing() {
            return totalFollowing;
        }

        public int getTotalShared() {
            return totalShared;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Gson binds isFollowing by its serialized name, so the accessor names isFollowing and
         * setFollowing have no effect on parsing.
         */
        public boolean isFollowing() {
            return isFollowing;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setFollowing(boolean following) {
            isFollowing = following;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTotalFollowers(int totalFollowers) {
            this.totalFollowers = totalFollowers;
        }

        public void setTotalFollowing(int totalFollowing) {
            this.totalFollowing = totalFollowing;
        }

        public void setTotalShared(int totalShared) {
            this.totalShared = totalShared;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
