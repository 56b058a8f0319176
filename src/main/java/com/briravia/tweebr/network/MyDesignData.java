/*
 * Value type for one saved design, read by Gson from list responses and also built directly, for
 * instance by TemplateDuplicator after copying a template. It carries an id, thumbnail and
 * download image addresses, a template name and pixel dimensions; only the template name can
 * change after construction. equals and hashCode compare all six fields, so two records with the
 * same id but a different name are not equal.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class MyDesignData {
    @SerializedName("id")
    private int id;
    @SerializedName("thumbnail_img")
    private String thumbnailImage;
    @SerializedName("download_image")
    private String downloadImage;
    @SerializedName("template_name")
    private String templateName;
    @SerializedName("height")
    private int height;
    @SerializedName("width")
    private int width;

    /**
     * Takes the fields in declaration order; TemplateDuplicator passes 0 for height and width.
     */
    public MyDesignData(int id, String thumbnailImage, String downloadImage, String templateName, int height, int width) {
        this.id = id;
        this.thumbnailImage = thumbnailImage;
        this.downloadImage = downloadImage;
        this.templateName = templateName;
        this.height = height;
        this.width = width;
    }

    public final int getId() {
        return this.id;
    }

    public final String getThumbnailImage() {
        return this.thumbnailImage;
    }

    public final String getDownloadImage() {
        return this.downloadImage;
    }

    public final String getTemplateName() {
        return this.templateName;
    }

    /**
     * Renaming changes both equals and hashCode, so an instance held in a HashSet or as a HashMap
     * key would no longer be found under its new hash.
     */
    public final void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof MyDesignData) {
                MyDesignData other = (MyDesignData)o;
                if(this.id == other.id && Intrinsics.areEqual(this.thumbnailImage, other.thumbnailImage) && Intrinsics.areEqual(this.downloadImage, other.downloadImage) && Intrinsics.areEqual(this.templateName, other.templateName) && this.height == other.height && this.width == other.width) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Integer fields contribute their own value and strings their hash or 0 for null; for
        // example id 5 with every other field null or 0 yields 5 * 31^5 = 143,145,755.
        return ((((Integer.hashCode(this.id) * 31 + (this.thumbnailImage != null?this.thumbnailImage.hashCode():0)) * 31 + (this.downloadImage != null?this.downloadImage.hashCode():0)) * 31 + (this.templateName != null?this.templateName.hashCode():0)) * 31 + Integer.hashCode(this.height)) * 31 + Integer.hashCode(this.width);
    }

    @Override
    public String toString() {
        return "MyDesignData(id=" + this.id + ", thumbnailImage=" + this.thumbnailImage + ", downloadImage=" + this.downloadImage + ", templateName=" + this.templateName + ", height=" + this.height + ", width=" + this.width + ")";
    }
}
