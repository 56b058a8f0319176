/*
 * Request body for the all-bookmarks call, serialized by Gson under the JSON keys cognito_sub and
 * lang_id. Both values are required, and instances compare by value.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AllBookmarksPostModel {
    private final @SerializedName("cognito_sub") String cognitoSub;

    private final @SerializedName("lang_id") String langId;

    /**
     * Intrinsics.checkParameterIsNotNull throws for a null argument, so neither field is null when
     * the model is built through this constructor.
     */
    public AllBookmarksPostModel(String cognitoSub, String langId) {
        Intrinsics.checkParameterIsNotNull(cognitoSub, "cognitoSub");
        Intrinsics.checkParameterIsNotNull(langId, "langId");
        this.cognitoSub = cognitoSub;
        this.langId = langId;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AllBookmarksPostModel) {
                AllBookmarksPostModel allBookmarksPostModel = (AllBookmarksPostModel)o;
                if (Intrinsics.areEqual(cognitoSub, allBookmarksPostModel.cognitoSub) &&
                        Intrinsics.areEqual(langId, allBookmarksPostModel.langId)) {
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

    /**
     * Combines the two string hashes as 31 * hash(cognitoSub) + hash(langId), counting a null as
     * 0, which matches equals comparing both fields.
     */
    public int hashCode() {
        String cognitoSub = this.cognitoSub;
        int hashCode1 = ((cognitoSub != null) ? cognitoSub.hashCode() : 0) * 31;
        String langId = this.langId;
        return hashCode1 + ((langId != null) ? langId.hashCode() : 0);
    }

    public String toString() {
        return "AllBookmarksPostModel(cognitoSub=" + this.cognitoSub + ", langId=" + this.langId + ")";
    }
}
