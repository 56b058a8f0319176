/*
 * Immutable request body for a page of the user's designs, with cognito_sub, page and item_count
 * strings serialized by Gson, and value-based equals, hashCode and toString.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class MyDesignPostModel {
    @SerializedName("cognito_sub")
    private final String cognitoSub;
    @SerializedName("page")
    private final String page;
    @SerializedName("item_count")
    private final String itemCount;

    /**
     * Arguments are cognitoSub, page, itemCount; MyDesignListCall.fetchMyDesigns always passes
     * "10" as itemCount.
     */
    public MyDesignPostModel(String cognitoSub, String page, String itemCount) {
        this.cognitoSub = cognitoSub;
        this.page = page;
        this.itemCount = itemCount;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof MyDesignPostModel) {
                MyDesignPostModel other = (MyDesignPostModel)o;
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
        // Example: with all three fields null the result is 0; each non-null field adds its string
        // hash at its position in the factor-31 chain.
        return ((this.cognitoSub != null?this.cognitoSub.hashCode():0) * 31 + (this.page != null?this.page.hashCode():0)) * 31 + (this.itemCount != null?this.itemCount.hashCode():0);

    }

    @Override
    public String toString() {
        return "MyDesignPostModel(cognitoSub=" + this.cognitoSub + ", page=" + this.page + ", itemCount=" + this.itemCount + ")";
    }
}
