/*
 * Holds a sticker search result parsed from JSON: a status code, a category string, sticker
 * entries under "data" and sub-categories under "sub_category". FilterStickerData gives each
 * sticker's id, name, category number, free flag, SVG and thumbnail paths, price, width, height
 * and language. SubCategory gives an id, a name, a parent category id and a thumbnail path. Both
 * are inner classes whose fields are reached only through getters and setters. A list that is
 * absent from the JSON stays null.
 */
package com.briravia.tweebr.model.edit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterStickersResponseModel {

    @SerializedName("statusCode")
    private int statusCode;

    /**
     * The top-level category is a String, while each sticker's own "category" key is read as an
     * int.
     */
    @SerializedName("category")
    private String category;

    /**
     * Null if the "data" key is missing; getList returns this same list object.
     */
    @SerializedName("data")
    private List<FilterStickerData> list;

    /**
     * Kept apart from the sticker list, so one response can carry both stickers and
     * sub-categories.
     */
    @SerializedName("sub_category")
    private List<SubCategory> listSubCategory;

    public String getCategory() {
        return category;
    }

    public List<FilterStickerData> getList() {
        return list;
    }

    public List<SubCategory> getListSubCategory() {
        return listSubCategory;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setList(List<FilterStickerData> list) {
        this.list = list;
    }

    public void setListSubCategory(List<SubCategory> listSubCategory) {
        this.listSubCategory = listSubCategory;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * This is an inner class, not a static one, so building one in code needs an enclosing
     * FilterStickersResponseModel.
     */
    public class FilterStickerData {

        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        /**
         * Uses the same JSON key as the outer category but is read as an int here, so a
         * non-numeric string under this key fails to parse.
         */
        @SerializedName("category")
        private int category;

        @SerializedName("is_free")
        private int isFree;

        @SerializedName("svg_path")
        private String svgPath;

        @SerializedName("thumbnail_path")
        private String thumbnailPath;

        /**
         * An int price, so a fractional JSON number fails to parse rather than being rounded.
         */
        @SerializedName("price")
        private int price;

        /**
         * Width and height are both 0 when the JSON omits them.
         */
        @SerializedName("width")
        private int width;

        @SerializedName("height")
        private int height;

        @SerializedName("lang_id")
        private int langId;

        public int getCategory() {
            return category;
        }

        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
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

        public String getSvgPath() {
            return svgPath;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public int getWidth() {
            return width;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(int id) {
            this.id = id;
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

        public void setSvgPath(String svgPath) {
            this.svgPath = svgPath;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * An inner class like FilterStickerData; each instance holds one sub-category entry from the
     * "sub_category" list.
     */
    public class SubCategory {

        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        /**
         * Stored as svgCatId, and getSvgCatId and setSvgCatId use that name rather than the longer
         * JSON key.
         */
        @SerializedName("svg_editor_object_category_id")
        private int svgCatId;

        @SerializedName("thumbnail_path")
        private String thumbnailPath;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSvgCatId() {
            return svgCatId;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSvgCatId(int svgCatId) {
            this.svgCatId = svgCatId;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }
    }
}
