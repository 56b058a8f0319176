package com.briravia.tweebr.model.photos;

import com.google.b.a.c_2;

/**
 * Wraps a status code and a single contributor profile under the "data" tag.
 */
public class ContProfileResponseModel {
    @c_2(a = "statusCode")
    private int statusCode;

    /**
     * Unlike the list response, "data" here is one object; it stays null if never set.
     */
    @c_2(a = "data")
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
     * Non-static inner class, so an instance holds and needs an enclosing
     * ContProfileResponseModel.
     */
    public class ContProfileData {

        @c_2(a = "last_name")
        private String lastName;

        @c_2(a = "first_name")
        private String firstName;

        @c_2(a = "profile_image")
        private String profileImage;

        @c_2(a = "cover_image")
        private String coverImage;

        @c_2(a = "city")
        private String city;

        /**
         * The tag is "bio" while the Java field and accessors use description.
         */
        @c_2(a = "bio")
        private String description;

        @c_2(a = "state")
        private String state;

        @c_2(a = "country")
        private String country;

        /**
         * The counts are primitive ints and read as 0 when never set.
         */
        @c_2(a = "total_following")
        private int totalFollowing;

        @c_2(a = "total_shared")
        private int totalShared;

        @c_2(a = "total_followers")
        private int totalFollowers;

        @c_2(a = "id")
        private int id;

        @c_2(a = "username")
        private String userName;

        /**
         * Primitive boolean, so it is false unless set to true.
         */
        @c_2(a = "is_following")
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
         * This is the getter for isFollowing; its setter is setFollowing.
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
