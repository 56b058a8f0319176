/*
 * Holds a photo list parsed from JSON: a status code plus entries under "data". Each entry has an
 * id, name, category id, free flag, image and thumbnail paths, price and language id. The outer
 * object only stores and returns the list, and each entry's fields are reached through the
 * FilterPhotosData getters and setters.
 */
package com.briravia.tweebr.model.edit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterPhotosResponseModel {

    @SerializedName("statusCode")
    private int statusCode;

    /**
     * Stays null if the response has no "data" key. getList returns this same list object, so
     * changes a caller makes to it show up here.
     */
    @SerializedName("data")
    private List<FilterPhotosData> list;

    public List<FilterPhotosData> getList() {
        return list;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setList(List<FilterPhotosData> list) {
        this.list = list;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * This is an inner class, not a static one, so creating one directly needs an enclosing
     * FilterPhotosResponseModel.
     */
    public class FilterPhotosData {

        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        @SerializedName("category_id")
        private int categoryId;

        /**
         * An int flag from "is_free"; no boolean conversion happens here.
         */
        @SerializedName("is_free")
        private int isFree;

        /**
         * The full image path and the thumbnail path are kept as two separate strings, each
         * exactly as sent.
         */
        @SerializedName("image_path")
        private String imagePath;

        @SerializedName("thumbnail_path")
        private String thumbnailPath;

        /**
         * Price is an int here, so a JSON value with a fraction, such as 1.5, fails to parse
         * rather than being rounded.
         */
        @SerializedName("price")
        private int price;

        @SerializedName("lang_id")
        private int langId;

        public int getCategoryId() {
            return categoryId;
        }

        public int getId() {
            return id;
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getLangId() {
            return langId;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public void setLangId(int langId) {
            this.langId = langId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }
    }
}
