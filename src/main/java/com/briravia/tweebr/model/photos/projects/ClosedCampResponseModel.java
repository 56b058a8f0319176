/*
 * Gson target for a list of closed campaigns. The top-level data array fills a list of
 * ClosedCampData, and each entry carries a ClosedAgo elapsed-time pair and its own list of
 * WinnerData. Callers read getStatusCode, then walk getList, and for each campaign walk its own
 * getList of winners. Keys missing from the JSON leave int fields at 0 and object and list fields
 * null, so either list can be null rather than empty.
 */
package com.briravia.tweebr.model.photos.projects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClosedCampResponseModel {
    @SerializedName(value = "data")
    private List<ClosedCampData> list;
    private int statusCode;

    public List<ClosedCampData> getList() {
        return list;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setList(List<ClosedCampData> list) {
        this.list = list;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Time elapsed since a campaign closed, kept as two strings exactly as received; for
     * {"ago":"3","time_unit":"days"}, getAgo returns "3" and getTime_unit returns "days", and
     * nothing here parses or combines them.
     */
    public class ClosedAgo {

        @SerializedName(value = "ago")
        private String ago;

        @SerializedName(value = "time_unit")
        private String time_unit;

        public String getAgo() {
            return ago;
        }

        public String getTime_unit() {
            return time_unit;
        }

        public void setAgo(String ago) {
            this.ago = ago;
        }

        public void setTime_unit(String time_unit) {
            this.time_unit = time_unit;
        }
    }

    /**
     * One closed campaign; its list field holds the winners array and is separate from the outer
     * list of campaigns, which has the same field name.
     */
    public class ClosedCampData {
        @SerializedName(value = "closed_ago")
        private ClosedAgo closedAgo;
        @SerializedName(value = "company_logo")
        private String companyLogo;
        @SerializedName(value = "winners")
        private List<WinnerData> list;
        @SerializedName(value = "reward_amount")
        private int rewardAmount;
        @SerializedName(value = "title")
        private String title;

        public ClosedAgo getClosedAgo() {
            return closedAgo;
        }

        public String getCompanyLogo() {
            return companyLogo;
        }

        public List<WinnerData> getList() {
            return list;
        }

        public int getRewardAmount() {
            return rewardAmount;
        }

        public String getTitle() {
            return title;
        }

        public void setClosedAgo(ClosedAgo closedAgo) {
            this.closedAgo = closedAgo;
        }

        public void setCompanyLogo(String companyLogo) {
            this.companyLogo = companyLogo;
        }

        public void setList(List<WinnerData> list) {
            this.list = list;
        }

        public void setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * One winner of a closed campaign; all six fields are strings taken from the JSON keys named
     * in the annotations, and the setters overwrite them without any checks.
     */
    public class WinnerData {
        @SerializedName(value = "first_name")
        private String firstName;
        @SerializedName(value = "key")
        private String key;
        @SerializedName(value = "last_name")
        private String lastName;
        @SerializedName(value = "profile_image")
        private String profileImage;
        @SerializedName(value = "title")
        private String title;
        @SerializedName(value = "username")
        private String userName;

        public String getFirstName() {
            return firstName;
        }

        public String getKey() {
            return key;
        }

        public String getLastName() {
            return lastName;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public String getTitle() {
            return title;
        }

        public String getUserName() {
            return userName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

    }
}
