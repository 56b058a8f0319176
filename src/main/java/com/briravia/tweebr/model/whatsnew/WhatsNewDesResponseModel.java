/*
 * Holds one page of a paged reply that Gson parses: a total count, the status, the page number and
 * a data list. Each data entry carries an id, an SVG file path, a template name, a width and
 * height, a language id, a price and a free marker. Paging values arrive as ints, while the
 * matching request sends them as strings. Callers check statusCode and then iterate
 * getListWhatsNewDesData, which is null when the reply has no data key.
 */
package com.briravia.tweebr.model.whatsnew;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WhatsNewDesResponseModel {
    /**
     * Stored as received; nothing here checks it against the size of the data list.
     */
    @SerializedName(value = "count")
    private int count;

    @SerializedName(value = "statusCode")
    private int statusCode;

    @SerializedName(value = "page")
    private int page;


    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Declared after the page accessors; Gson matches fields by key, so their position in the
     * class does not affect mapping.
     */
    @SerializedName(value = "data")
    private List<WhatsNewDesData> listWhatsNewDesData;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<WhatsNewDesData> getListWhatsNewDesData() {
        return listWhatsNewDesData;
    }

    public void setListWhatsNewDesData(List<WhatsNewDesData> listWhatsNewDesData) {
        this.listWhatsNewDesData = listWhatsNewDesData;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }


    /**
     * Non-static inner class, so a hand-built entry needs an enclosing WhatsNewDesResponseModel.
     */
    public class WhatsNewDesData {
        public WhatsNewDesData() {
        }

        @SerializedName(value = "id")
        private int id;
        @SerializedName(value = "svg_file_path")
        private String svgPath;
        @SerializedName(value = "template_name")
        private String templateName;
        @SerializedName(value = "width")
        private int width;
        @SerializedName(value = "height")
        private int height;
        /**
         * An int here, while requests send lang_id as a string.
         */
        @SerializedName(value = "language_id")
        private int langId;
        /**
         * price and is_free stay as strings, so any numeric or boolean reading of them is left to
         * the caller.
         */
        @SerializedName(value = "price")
        private String price;
        @SerializedName(value = "thumbnail_img")
        private String thumbnailImage;

        @SerializedName(value = "is_free")
        private String isFree;

        public int getId() {
            return id;
        }

        public String getSvgPath() {
            return svgPath;
        }

        public String getTemplateName() {
            return templateName;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getLangId() {
            return langId;
        }

        public String getPrice() {
            return price;
        }

        public String getThumbnailImage() {
            return thumbnailImage;
        }

        public String getIsFree() {
            return isFree;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSvgPath(String svgPath) {
            this.svgPath = svgPath;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setLangId(int langId) {
            this.langId = langId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setThumbnailImage(String thumbnailImage) {
            this.thumbnailImage = thumbnailImage;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }
    }
}
