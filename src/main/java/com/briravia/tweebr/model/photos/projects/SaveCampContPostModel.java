/*
 * Request body that stores contributor items for a campaign. It bundles the contributor username,
 * an IP address, the campaign id, a group id and a list of SaveContData items under the data key.
 * Each SaveContData pairs a key with the name, tags and description entered for it. The caller
 * builds the items first, passes the list to the constructor, and Gson serializes the whole tree.
 */
package com.briravia.tweebr.model.photos.projects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SaveCampContPostModel {
    @SerializedName(value = "contributor_username")
    private String contributorUserName;
    @SerializedName(value = "ip_address")
    private String ipAddress;
    /**
     * campaign_id has no getter or setter, so only the constructor sets it.
     */
    @SerializedName(value = "campaign_id")
    private String campaignId;
    /**
     * The constructor stores the caller's ArrayList itself, not a copy, so items added to that
     * list before serialization are sent as well.
     */
    @SerializedName(value = "data")
    private ArrayList<SaveContData> list;
    @SerializedName(value = "group_id")
    private String group_id;

    public SaveCampContPostModel(String contributorUserName,
                                 String ipAddress,
                                 String campaignId,
                                 ArrayList<SaveContData> list,
                                 String group_id) {
        this.contributorUserName = contributorUserName;
        this.ipAddress = ipAddress;
        this.campaignId = campaignId;
        this.list = list;
        this.group_id = group_id;
    }

    public String getContributorUserName() {
        return contributorUserName;
    }

    public String getGroup_id() {
        return group_id;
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

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setList(ArrayList<SaveContData> list) {
        this.list = list;
    }

    /**
     * This is a static nested class, so items can be created without an enclosing
     * SaveCampContPostModel and then gathered into the list.
     */
    public static class SaveContData {
        @SerializedName(value = "key")
        private String key;
        @SerializedName(value = "name")
        private String name;
        /**
         * tags is one string, not a list, so several tags travel as a single value in whatever
         * form the caller joins them.
         */
        @SerializedName(value = "tags")
        private String tags;
        @SerializedName(value = "description")
        private String description;

        public SaveContData(String key, String name, String tags, String description) {
            this.key = key;
            this.name = name;
            this.tags = tags;
            this.description = description;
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
