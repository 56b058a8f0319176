/*
 * Request body carrying one template id under the JSON key template_id. It is compared, hashed and
 * printed by that id alone.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class DupTempPostModel {
    private final @SerializedName("template_id") String templateId;

    /**
     * Throws for a null id, so every model built here carries one.
     */
    public DupTempPostModel(String templateId) {
        Intrinsics.checkParameterIsNotNull(templateId, "templateId");
        this.templateId = templateId;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DupTempPostModel) {
                DupTempPostModel dupTempPostModel = (DupTempPostModel)o;
                if (Intrinsics.areEqual(templateId, dupTempPostModel.templateId)) {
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
        String templateId = this.templateId;
        // The hash is the id string's own hash, or 0 for a null id.
        return (( ((templateId != null) ? templateId.hashCode() : 0) ) );
    }

    public String toString() {
        return "DupTempPostModel(templateId=" + templateId + ")";
    }

}
