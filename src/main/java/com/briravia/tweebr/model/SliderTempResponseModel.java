/*
 * Maps a JSON response of a status code and a "data" list into SliderTempData entries. Each entry
 * holds an id, template name, thumbnail and SVG paths, price, free flag, language id, width and
 * height. Gson matches fields by their annotated keys. A key that is missing or spelled
 * differently leaves the field at its default: 0 for ints, null for strings and the list.
 */
package com.briravia.tweebr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SliderTempResponseModel {

    @SerializedName("statusCode")
    private int statusCode;

    /**
     * Stays null, not empty, when the response carries no "data" key.
     */
    @SerializedName("data")
    private List<SliderTempData> list;

    public List<SliderTempData> getList() {
        return list;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setList(List<SliderTempData> list) {
        this.list = list;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * This is an inner class, not a static one, so building an entry outside Gson needs an
     * enclosing SliderTempResponseModel instance.
     */
    public class SliderTempData {

        @SerializedName("id")
        private int id;

        @SerializedName("template_name")
        private String templateName;

        @SerializedName("thumbnail_img")
        private String thumbnailImage;

        /**
         * Two separate strings are kept per entry, the SVG file path and the thumbnail image path,
         * each exactly as received.
         */
        @SerializedName("svg_file_path")
        private String svgPath;

        /**
         * Price is a String here, unlike the int prices in the filter models, so it is stored as
         * sent and never parsed as a number.
         */
        @SerializedName("price")
        private String price;

        /**
         * This free flag is kept as the int from "is_free"; nothing in this class turns it into a
         * boolean.
         */
        @SerializedName("is_free")
        private int isFree;

        @SerializedName("language_id")
        private int languageId;

        /**
         * Width and height are both 0 if the JSON omits them.
         */
        @SerializedName("width")
        private int width;

        @SerializedName("height")
        private int height;

        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getLanguageId() {
            return languageId;
        }

        public String getPrice() {
            return price;
        }

        public String getSvgPath() {
            return svgPath;
        }

        public String getTemplateName() {
            return templateName;
        }

        public String getThumbnailImage() {
            return thumbnailImage;
        }

        public int getWidth() {
            return width;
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

        public void setLanguageId(int languageId) {
            this.languageId = languageId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSvgPath(String svgPath) {
            this.svgPath = svgPath;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public void setThumbnailImage(String thumbnailImage) {
            this.thumbnailImage = thumbnailImage;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
