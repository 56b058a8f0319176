/*
 * Holds one entry of the page grid: its page id, thumbnail URL and thumbnail data, plus a mutable
 * selection flag. equals and hashCode both use all four fields, so changing the selection changes
 * equality and the hash code.
 */
package com.briravia.tweebr.edit.pages;

import java.util.Objects;

public final class PageModel {
    private final int pageId;
    private final String thumbnailUrl;
    private final String thumbnailData;
    /**
     * The only mutable field; as it takes part in equals and hashCode, a model changed while held
     * in a hash-based collection stays filed under its old hash.
     */
    private boolean isSelected;

    public PageModel(int pageId, final String thumbnailUrl, final String thumbnailData, boolean isSelected) {
        this.pageId = pageId;
        this.thumbnailUrl = thumbnailUrl;
        this.thumbnailData = thumbnailData;
        this.isSelected = isSelected;
    }

    public final int getPageId() {
        return pageId;
    }

    public final boolean isSelected() {
        return isSelected;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public final String getThumbnailData() {
        return thumbnailData;
    }

    /**
     * Two models are equal only when page id, both thumbnail strings (compared null-safe with
     * Objects.equals) and selection all match.
     */
    @Override
    public boolean equals(Object other) {

        if (this != other) {
            if (other instanceof PageModel) {

                PageModel pageModel = (PageModel) other;

                return (pageId == pageModel.pageId) &&
                        Objects.equals(thumbnailUrl, pageModel.thumbnailUrl) &&
                        Objects.equals(thumbnailData, pageModel.thumbnailData) &&
                        isSelected == pageModel.isSelected;
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the fields equals compares; pageId 2 with both strings null
        // and unselected gives 2, 62, 1922, then 59582.
        int hash = pageId;
        hash = 31 * hash + Objects.hashCode(thumbnailUrl);
        hash = 31 * hash + Objects.hashCode(thumbnailData);
        hash = 31 * hash + (isSelected ? 1 : 0);

        return hash;
    }

    @Override
    public String toString() {
        String str = "PagesModel(pageId=" + pageId + ", thumbnailUrl=" + thumbnailUrl + ", " +
                "thumbnailData=" + thumbnailData + ", isSelected=" + isSelected + ')';

        return str;
    }
}
