/*
 * Result fields of a template save as Gson fills them: a boolean status, a numeric id, and two
 * image paths under thumbnail_img and download_image. It only stores and exposes them, and it
 * compares, hashes and prints by all four.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateSaveResponseModel {
    /**
     * Is false when the JSON has no status key, because Gson leaves a boolean field at its
     * default.
     */
    private @SerializedName("status") boolean status;

    public final boolean getStatus() {
        return this.status;
    }

    /**
     * Stays 0 when the key is missing from the JSON.
     */
    private @SerializedName("id") int id;

    public final int getId() {
        return this.id;
    }

    private @SerializedName("thumbnail_img") String thumbnailImage;

    public final String getThumbnailImage() {
        return this.thumbnailImage;
    }

    private @SerializedName("download_image") String downloadImage;

    public final String getDownloadImage() {
        return this.downloadImage;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TemplateSaveResponseModel) {
                TemplateSaveResponseModel templateSaveResponseModel = (TemplateSaveResponseModel)o;
                if ((status == templateSaveResponseModel.status) && (id == templateSaveResponseModel.id) &&
                        Intrinsics.areEqual(thumbnailImage, templateSaveResponseModel.thumbnailImage) &&
                        Intrinsics.areEqual(downloadImage, templateSaveResponseModel.downloadImage)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        // The boolean enters the hash as 1 or 0. Example: status true, id 7 and both paths null
        // give (1 * 31 + 7) * 31 = 1178, then 1178 * 31 = 36518.
        int status = this.status ? 1 : 0;
        int hashCode1 = (((status * 31) + Integer.hashCode(id)) * 31);
        String thumbnailImage = this.thumbnailImage;
        int hashCode2 = ( ((hashCode1 + ( (thumbnailImage != null) ? thumbnailImage.hashCode() : 0)) * 31) );
        String downloadImage = this.downloadImage;
        return hashCode2 + ((downloadImage != null) ? downloadImage.hashCode() : 0);
    }

    public String toString() {
        return "TemplateSaveResponseModel(status=" + status + ", id=" + id + ", thumbnailImage=" + thumbnailImage + ", " +
                "downloadImage=" + downloadImage + ")";
    }
}
