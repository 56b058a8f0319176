package com.briravia.tweebr.model.search;

import com.google.b.a.c_2;

import java.util.List;

/**
 * Response holding one page of search results. Page is an int and reads 0 when never set.
 */
public class TempSearchResponseModel {
    @c_2(a= "statusCode")
    private int statusCode;

    @c_2(a = "data")
    private List<TempSearchData> list;

    @c_2(a = "page")
    private int page;

    /**
     * Returns null if the list was never set.
     */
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
     * A non-static inner class. Creating one directly needs an enclosing TempSearchResponseModel
     * instance.
     */
    public class TempSearchData{
        @c_2(a= "id")
        private int id;

        @c_2(a = "svg_file_path")
        private String svgPath;

        @c_2(a = "template_name")
        private String templateName;

        @c_2(a = "thumbnail_img")
        private String thumbnailImage;

        /**
         * Width, height, languageId and price are ints, and each reads 0 when never set.
         */
        @c_2(a = "width")
        private int width;

        @c_2(a = "height")
        private int height;

        /**
         * The language id is an int here, but the request sends langId as a String.
         */
        @c_2(a = "language_id")
        private int langId;

        @c_2(a = "price")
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
