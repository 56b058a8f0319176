/*
 * Parses a page of templates from JSON and adds a selection layer on the client side. Each
 * TemplateListData holds the server fields, a selected flag that starts false, and, for multi-page
 * items, a list of MultiPageData pages. deSelectAllStickers and getSelectedStickers both loop over
 * listData, so the list must be set first. If the "data" key was absent, the list is null and both
 * methods throw NullPointerException.
 */
package com.briravia.tweebr.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TemplateListResponseModel {

    @SerializedName("statusCode")
    private int statusCode;

    /**
     * The page is an int in the response, while the request models send their page as a String.
     */
    @SerializedName("page")
    private int page;

    @SerializedName("data")
    private List<TemplateListData> listData;

    /**
     * Clears the flag on every entry in place and leaves the list itself unchanged; for example,
     * entries flagged true, false, true all end up false.
     */
    public void deSelectAllStickers() {
        for (TemplateListData data : this.getListData()) {
            data.setSelected(false);
        }
    }

    public List<TemplateListData> getListData() {
        return listData;
    }

    public int getPage() {
        return page;
    }

    /**
     * Returns a new list of the entries whose flag is set, kept in list order. It adds the same
     * entry objects, not copies, so changing a returned entry also changes it in listData. For
     * example, flags false, true, true return the second and third entries; if no flags are set,
     * the result is an empty list.
     */
    public List<TemplateListData> getSelectedStickers() {
        List<TemplateListData> list = new ArrayList<>();
        for (TemplateListData data : this.getListData()) {
            if (data.isSelected()) {
                list.add(data);
            }
        }
        return list;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setListData(List<TemplateListData> listData) {
        this.listData = listData;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * This nested class is static, so entries can be created without an enclosing response.
     * MultiPageData inside it, however, is an inner class.
     */
    public static class TemplateListData {

        @SerializedName("id")
        private int id;

        @SerializedName("template_name")
        private String templateName;

        @SerializedName("thumbnail_img")
        private String thumbnailImage;

        @SerializedName("svg_file_path")
        private String svgPath;

        @SerializedName("price")
        private String price;

        @SerializedName("is_free")
        private int isFree;

        @SerializedName("language_id")
        private int languageId;

        /**
         * Gson fills this field from the JSON boolean "is_multi"; it is read through isMulti and
         * written through setMulti.
         */
        @SerializedName("is_multi")
        private boolean isMulti;

        /**
         * This selection state has no annotated key and starts false. setSelected changes it, and
         * deSelectAllStickers calls setSelected for each entry.
         */
        private boolean selected = false;

        /**
         * Stays null when the JSON has no "pages" key.
         */
        @SerializedName("pages")
        private List<MultiPageData> listMultiPageData;

        public int getId() {
            return id;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getLanguageId() {
            return languageId;
        }

        public List<MultiPageData> getListMultiPageData() {
            return listMultiPageData;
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

        public boolean isMulti() {
            return isMulti;
        }

        public boolean isSelected() {
            return selected;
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

        public void setListMultiPageData(List<MultiPageData> listMultiPageData) {
            this.listMultiPageData = listMultiPageData;
        }

        public void setMulti(boolean multi) {
            isMulti = multi;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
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

        /**
         * An inner class of TemplateListData, so each page object needs an enclosing entry; it
         * holds one page's id, SVG path and thumbnail.
         */
        public class MultiPageData {

            @SerializedName("id")
            private int id;

            @SerializedName("svg_file_path")
            private String svgPath;

            @SerializedName("thumbnail_img")
            private String thumbnailImage;

            public int getId() {
                return id;
            }

            public String getSvgPath() {
                return svgPath;
            }

            public String getThumbnailImage() {
                return thumbnailImage;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setSvgPath(String svgPath) {
                this.svgPath = svgPath;
            }

            public void setThumbnailImage(String thumbnailImage) {
                this.thumbnailImage = thumbnailImage;
            }
        }
    }
}
