/*
 * Request body for the bookmark call, serialized by Gson under cognito_id, whatsnew_id and action.
 * All three values are required, and instances compare by value.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkPostModel {
    private final @SerializedName("cognito_id") String cognitoId;

    private final @SerializedName("whatsnew_id") String whatsNewId;

    private final @SerializedName("action") String action;

    /**
     * The first argument is named cognitoSub but is stored in cognitoId and sent as cognito_id.
     * Each argument is checked, and a null one makes the constructor throw.
     */
    public BookmarkPostModel(String cognitoSub, String whatsNewId, String action) {
        Intrinsics.checkParameterIsNotNull(cognitoSub, "cognitoSub");
        Intrinsics.checkParameterIsNotNull(whatsNewId, "whatsNewId");
        Intrinsics.checkParameterIsNotNull(action, "action");
        this.cognitoId = cognitoSub;
        this.whatsNewId = whatsNewId;
        this.action = action;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BookmarkPostModel) {
                BookmarkPostModel bookmarksPostModel = (BookmarkPostModel)o;
                if (Intrinsics.areEqual(cognitoId, bookmarksPostModel.cognitoId) &&
                        Intrinsics.areEqual(whatsNewId, bookmarksPostModel.whatsNewId) &&
                        Intrinsics.areEqual(action, bookmarksPostModel.action)) {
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
        String cognitoSub = this.cognitoId;
        // The hash is (31 * hash(cognitoId) + hash(whatsNewId)) * 31 + hash(action), with nulls
        // counted as 0, so two models that are equal by equals hash alike.
        int hashCode1 = ( ((cognitoSub != null) ? cognitoSub.hashCode() : 0) * 31 );
        String whatsNewId = this.whatsNewId;
        int hashCode2 = (( ((whatsNewId != null) ? whatsNewId.hashCode() : 0) + hashCode1 ) * 31) ;
        String action = this.action;
        return hashCode2 + ((action != null) ? action.hashCode() : 0);
    }

    public String toString() {
        // Labels the cognitoId value as cognitoSub.
        return "BookmarkPostModel(cognitoSub=" + cognitoId + ", whatsNewId=" + whatsNewId + ", action=" + action + ")";
    }

}
