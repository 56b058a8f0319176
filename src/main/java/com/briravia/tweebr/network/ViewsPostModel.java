/*
 * Request body for the view call, holding one file id under the JSON key file_id. It is compared,
 * hashed and printed by that id alone.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ViewsPostModel {
    private final @SerializedName("file_id") String fileId;

    /**
     * A null id makes the constructor throw.
     */
    public ViewsPostModel(String fileId) {
        Intrinsics.checkParameterIsNotNull(fileId, "fileId");
        this.fileId = fileId;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ViewsPostModel) {
                ViewsPostModel viewsPostModel = (ViewsPostModel)o;
                if (Intrinsics.areEqual(fileId, viewsPostModel.fileId)) {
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
        String fileId = this.fileId;
        // The hash is the id string's hash, or 0 for null, which matches equals on the single
        // field.
        return (( ((fileId != null) ? fileId.hashCode() : 0) ) );
    }

    public String toString() {
        return "ViewsPostModel(fileId=" + this.fileId + ")";
    }
}
