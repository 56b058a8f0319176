/*
 * Receives a list reply. Gson reads the numeric statusCode and turns the "data" array into a List
 * of ContListData, one element per array entry. Each element exposes name, image, location and
 * counter values through getters, and the setters change only the in-memory copy.
 */
package com.briravia.tweebr.model.photos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContListResponseModel {

    /**
     * Parsed as an int. A missing key leaves 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName(value = "statusCode")
    private int statusCode;

    /**
     * Stays null when the reply has no "data" key, and becomes an empty list for "data": []. Check
     * for null before iterating.
     */
    @SerializedName(value = "data")
    private List<ContListData> list;

    public List<ContListData> getList() {
        return list;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setList(List<ContListData> list) {
        this.list = list;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * ContListData is a non-static inner class, so building one by hand needs an enclosing
     * instance, as in response.new ContListData().
     */
    public class ContListData{
        @SerializedName(value = "last_name")
        private String lastName;

        @SerializedName(value = "first_name")
        private String firstName;

        @SerializedName(value = "profile_image")
        private String profileImage;

        @SerializedName(value = "city")
        private String city;

        @SerializedName(value = "state")
        private String state;

        @SerializedName(value = "country")
        private String country;

        /**
         * The three counters are ints. A missing or null key leaves 0, and a value outside the int
         * range makes parsing fail.
         */
        @SerializedName(value = "total_following")
        private int totalFollowing;

        @SerializedName(value = "total_shared")
        private int totalShared;

        @SerializedName(value = "total_followers")
        private int totalFollowers;

        /**
         * If this numeric id is passed into a request model here whose contributor_id is a String,
         * it must first be converted, for example with String.valueOf.
         */
        @SerializedName(value = "id")
        private int id;

        @SerializedName(value = "username")
        private String userName;

        /**
         * Getters return the parsed values as they are. Any String field may be null when the
         * reply omits its key.
         */
        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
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

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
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
