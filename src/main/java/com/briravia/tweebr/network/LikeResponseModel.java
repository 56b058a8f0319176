/*
 * Response body of the like request as Gson fills it: a statusCode plus a nested data object with
 * view and like counts. Only the status code has a getter, and LikeCall uses it to decide success;
 * equals, hashCode and toString compare and print both parts, descending into LikeData.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LikeResponseModel {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("data")
    private LikeResponseModel.LikeData likeData;

    public final int getStatusCode() {
        return this.statusCode;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof LikeResponseModel) {
                LikeResponseModel other = (LikeResponseModel)o;
                if(this.statusCode == other.statusCode && Intrinsics.areEqual(this.likeData, other.likeData)) {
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
        int result = Integer.hashCode(this.statusCode);
        LikeResponseModel.LikeData data = this.likeData;
        // Example: statusCode 200 and null likeData gives 200 * 31 + 0 = 6200.
        return result * 31 + (data != null?data.hashCode():0);
    }

    @Override
    public String toString() {
        return "LikeResponseModel(statusCode=" + this.statusCode + ", likeData=" + this.likeData + ")";
    }

    /**
     * Counts returned with a like; Gson sets views and likes from the matching keys, both
     * defaulting to 0.
     */
    public static final class LikeData {
        @SerializedName("views")
        private int views;
        @SerializedName("likes")
        private int likes;

        @Override
        public boolean equals(Object o) {
            if(this != o) {
                if(o instanceof LikeData) {
                    LikeData other = (LikeData)o;
                    if(this.views == other.views && this.likes == other.likes) {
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
            // Example: views 2 and likes 3 hash to 2 * 31 + 3 = 65, since Integer.hashCode returns
            // the value itself.
            return Integer.hashCode(this.views) * 31 + Integer.hashCode(this.likes);
        }

        @Override
        public String toString() {
            return "LikeData(views=" + this.views + ", likes=" + this.likes + ")";
        }
    }
}
