/*
 * Request body for saving contributions: it names the contributor, an IP address and a group id,
 * and carries a "data" array with one SaveContData per file. The caller builds the SaveContData
 * entries, collects them in an ArrayList and passes everything to the constructor before Gson
 * serializes it.
 */
package com.briravia.tweebr.model.photos.upload;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SaveContPostModel {
    @SerializedName(value = "contributor_username")
    private String contributorUserName;

    @SerializedName(value = "ip_address")
    private String ipAddress;

    /**
     * The constructor and setList store the caller's list reference itself, so entries added or
     * changed later still appear when the object is serialized.
     */
    @SerializedName(value = "data")
    private ArrayList<SaveContData> list;

    /**
     * Has no getter or setter, so it can only be set through the constructor.
     */
    @SerializedName(value = "group_id")
    private String group_id;

    public SaveContPostModel(String contributorUserName, String ipAddress, ArrayList<SaveContData> list, String group_id) {
        this.contributorUserName = contributorUserName;
        this.ipAddress = ipAddress;
        this.list = list;
        this.group_id = group_id;
    }

    public String getContributorUserName() {
        return contributorUserName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public ArrayList<SaveContData> getList() {
        return list;
    }

    public void setContributorUserName(String contributorUserName) {
        this.contributorUserName = contributorUserName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setList(ArrayList<SaveContData> list) {
        this.list = list;
    }

    /**
     * A static nested class, so entries are created with new SaveContPostModel.SaveContData(...)
     * without an outer instance.
     */
    public static class SaveContData {
        @SerializedName(value = "key")
        private String key;

        @SerializedName(value = "name")
        private String name;

        @SerializedName(value = "description")
        private String description;

        @SerializedName(value = "tags")
        private String tags;

        /**
         * Example: new SaveContData("k1", "Sunset", "Beach at dusk", "sunset") serializes to
         * {"key":"k1","name":"Sunset","description":"Beach at dusk","tags":"sunset"}.
         */
        public SaveContData(String key, String name, String description, String tags) {
            this.key = key;
            this.name = name;
            this.description = description;
            this.tags = tags;
        }

        public String getDescription() {
            return description;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getTags() {
            return tags;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }
    }
}
