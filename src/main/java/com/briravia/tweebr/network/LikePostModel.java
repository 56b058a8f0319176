/*
 * Immutable like request body holding a cognito_sub, a file_id and an activity string, serialized
 * by Gson under those keys, with value-based equals, hashCode and toString.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LikePostModel {
    @SerializedName("cognito_sub")
    private final String cognitoSub;
    @SerializedName("file_id")
    private final String fileId;
    @SerializedName("activity")
    private final String activity;

    /**
     * No argument is checked; a null value is kept, and Gson by default leaves null fields out of
     * the JSON.
     */
    public LikePostModel(String cognitoSub, String fileId, String activity) {
        this.cognitoSub = cognitoSub;
        this.fileId = fileId;
        this.activity = activity;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof LikePostModel) {
                LikePostModel other = (LikePostModel)o;
                // Null-safe comparison of all three fields; any difference makes the instances
                // unequal.
                if(Intrinsics.areEqual(this.cognitoSub, other.cognitoSub) && Intrinsics.areEqual(this.fileId, other.fileId) && Intrinsics.areEqual(this.activity, other.activity)) {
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
        // Example: with only activity set to "a", both other fields count 0 and the result is
        // "a".hashCode() = 97.
        return (((this.cognitoSub != null?this.cognitoSub.hashCode():0) * 31 + (this.fileId != null?this.fileId.hashCode():0)) * 31 + (this.activity != null?this.activity.hashCode():0));
    }

    @Override
    public String toString() {
        return "LikePostModel(cognitoSub=" + this.cognitoSub + ", fileId=" + this.fileId + ", activity=" + this.activity + ")";
    }
}
