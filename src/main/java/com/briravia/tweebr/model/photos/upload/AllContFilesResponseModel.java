/*
 * Gson target for a paged reply listing a contributor's files: a status code plus a "data" array
 * whose elements become AllContFilesData. Each element carries identifiers, text metadata,
 * counters and two thumbnail references exactly as sent. Dates and tags stay strings, and no field
 * is parsed, checked or derived from another. Callers read everything through the getters after
 * deserialization.
 */
package com.briravia.tweebr.model.photos.upload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllContFilesResponseModel {
    /**
     * Stays 0 when the reply omits it, so a code of 0 cannot be told apart from a missing one.
     */
    @SerializedName(value = "statusCode")
    private int statusCode;

    /**
     * Null, not empty, when "data" is absent; an empty JSON array gives an empty list.
     */
    @SerializedName(value = "data")
    private List<AllContFilesData> list;

    public List<AllContFilesData> getList() {
        return list;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setList(List<AllContFilesData> list) {
        this.list = list;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Static, so an element can be built without an enclosing AllContFilesResponseModel instance.
     */
    public static class AllContFilesData {
        @SerializedName(value = "id")
        private int id;

        @SerializedName(value = "project")
        private String project;

        @SerializedName(value = "name")
        private String name;

        @SerializedName(value = "description")
        private String description;

        /**
         * The int fields category, views, is_campaign_submit and status default to 0 when their
         * keys are absent.
         */
        @SerializedName(value = "category")
        private int category;

        /**
         * Tags arrive as one string, and any splitting into separate tags is left to callers.
         */
        @SerializedName(value = "tags")
        private String tags;

        @SerializedName(value = "key")
        private String key;

        @SerializedName(value = "views")
        private int views;

        /**
         * The field keeps the JSON key's underscore spelling, so its getter and setter are
         * getIs_campaign_submit and setIs_campaign_submit.
         */
        @SerializedName(value = "is_campaign_submit")
        private int is_campaign_submit;

        /**
         * Kept as the raw string from the reply, with no date parsing done here.
         */
        @SerializedName(value = "created_at")
        private String createdAt;

        @SerializedName(value = "status")
        private int status;

        /**
         * The thumbnail and new_thumbnail keys are held independently, and neither falls back to
         * the other when missing.
         */
        @SerializedName(value = "thumbnail")
        private String thumbnail;

        @SerializedName(value = "new_thumbnail")
        private String newThumbnail;

        public int getId() {
            return id;
        }

        public String getProject() {
            return project;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public int getCategory() {
            return category;
        }

        public String getTags() {
            return tags;
        }

        public String getKey() {
            return key;
        }

        public int getViews() {
            return views;
        }

        public int getIs_campaign_submit() {
            return is_campaign_submit;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public int getStatus() {
            return status;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getNewThumbnail() {
            return newThumbnail;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public void setIs_campaign_submit(int is_campaign_submit) {
            this.is_campaign_submit = is_campaign_submit;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setNewThumbnail(String newThumbnail) {
            this.newThumbnail = newThumbnail;
        }
    }
}
