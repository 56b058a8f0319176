/*
 * A Gson model for a sticker list response: a status code, plus a data array of stickers, each
 * with an id and a WebP path. Each sticker also has a selected flag that is changed through
 * setSelected. getSelectedItems collects the selected stickers in list order.
 */
package com.briravia.tweebr.gallery;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StickerResponse {

    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("data")
    private List<StickerItem> items;


    public int getStatusCode() {
        return this.statusCode;
    }

    public List<StickerItem> getItems() {
        return this.items;
    }

    public class StickerItem {

        @SerializedName("id")
        private int id;

        @SerializedName("webp_path")
        private String webpPath;

        /**
         * Carries no SerializedName annotation and is meant to be toggled from code while stickers
         * are picked.
         */
        private boolean selected;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        public int getId() {
            return this.id;
        }

        public String getWebpPath() {
            return this.webpPath;
        }
    }

    List<StickerItem> getSelectedItems() {
        List<StickerItem> selectedItems = new ArrayList<>();
        // Requires items to be non-null. Gson leaves the field null when the JSON has no data
        // field.
        for (StickerItem item : getItems()) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }
}
