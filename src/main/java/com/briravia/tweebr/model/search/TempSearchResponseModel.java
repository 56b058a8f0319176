/*
 * Gson target for a paged search reply: a status code, the page number and a "data" array whose
 * elements become TempSearchData. Each element describes one template with its id, an SVG file
 * path, a name, a thumbnail image reference, and integer width, height, language id and price.
 * Values are stored as sent and read through getters.
 */
package com.briravia.tweebr.model.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TempSearchResponseModel {
    @SerializedName(value= "statusCode")
    private int statusCode;

    @SerializedName(value = "data")
    private List<TempSearchData> list;

    /**
     * Unlike the request's page, which is sent as a string, this is held as an int, and it stays 0
     * when absent.
     */
    @SerializedName(value = "page")
    private int page;

    public List<TempSearchData> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setList(List<TempSearchData> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Declared as an inner (non-static) class, so code creating one directly needs an enclosing
     * TempSearchResponseModel instance, unlike the static AllContFilesData.
     */
    public class TempSearchData{
        @SerializedName(value= "id")
        private int id;

        @SerializedName(value = "svg_file_path")
        private String svgPath;

        @SerializedName(value = "template_name")
        private String templateName;

        @SerializedName(value = "thumbnail_img")
        private String thumbnailImage;

        @SerializedName(value = "width")
        private int width;

        @SerializedName(value = "height")
        private int height;

        /**
         * Maps the reply key "language_id", while the request body uses "lang_id".
         */
        @SerializedName(value = "language_id")
        private int langId;

        /**
         * Price is an int here, but the request's min_price and max_price are strings.
         */
        @SerializedName(value = "price")
        private int price;

        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public int getLangId() {
            return langId;
        }

        public int getPrice() {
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

        public void setLangId(int langId) {
            this.langId = langId;
        }

        public void setPrice(int price) {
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
