/*
 * Immutable body with cognito_sub, page and item_count strings under the Gson keys in its
 * annotations, the same fields as MyDesignPostModel, with value-based equals, hashCode and
 * toString.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class NewFeedPostModel {

    @SerializedName("cognito_sub")
    private final String cognitoSub;
    @SerializedName("page")
    private final String page;
    @SerializedName("item_count")
    private final String itemCount;

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof NewFeedPostModel) {
                NewFeedPostModel other = (NewFeedPostModel)o;
                // Null-safe comparison, so two instances with all fields null are equal.
                if(Intrinsics.areEqual(this.cognitoSub, other.cognitoSub) && Intrinsics.areEqual(this.page, other.page) && Intrinsics.areEqual(this.itemCount, other.itemCount)) {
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
        // Example: page "1" with the other fields null gives "1".hashCode() * 31 = 49 * 31 = 1519.
        return ((this.cognitoSub != null?this.cognitoSub.hashCode():0) * 31 + (this.page != null?this.page.hashCode():0)) * 31 + (this.itemCount != null?this.itemCount.hashCode():0);
    }

    @Override
    public String toString() {
        return "NewFeedPostModel(cognitoSub=" + this.cognitoSub + ", page=" + this.page + ", itemCount=" + this.itemCount + ")";
    }

    /**
     * Though placed after the methods, it takes arguments in field order just as MyDesignPostModel
     * does.
     */
    public NewFeedPostModel(String cognitoSub, String page, String itemCount) {
        this.cognitoSub = cognitoSub;
        this.page = page;
        this.itemCount = itemCount;
    }

}
