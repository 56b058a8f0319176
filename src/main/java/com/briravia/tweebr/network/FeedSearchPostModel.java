/*
 * Immutable request body for a feed search whose five string fields Gson writes under the JSON
 * keys in their annotations, with value-based equals, hashCode and toString.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FeedSearchPostModel {
    @SerializedName("cognito_sub")
    private final String cognitoSub;
    @SerializedName("page")
    private final String page;
    @SerializedName("item_count")
    private final String itemCount;
    @SerializedName("term")
    private final String term;
    @SerializedName("search_type")
    private final String searchType;

    /**
     * The last argument is stored as searchType and sent as search_type; page and itemCount are
     * strings, so a caller passes e.g. "1" and "10" rather than numbers.
     */
    public FeedSearchPostModel(String cognitoSub, String page, String itemCount, String term, String action) {
        this.cognitoSub = cognitoSub;
        this.page = page;
        this.itemCount = itemCount;
        this.term = term;
        this.searchType = action;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof FeedSearchPostModel) {
                FeedSearchPostModel other = (FeedSearchPostModel)o;
                // Fields are compared with null-safe equality, so two instances that both have a
                // null term can still be equal.
                if(Intrinsics.areEqual(this.cognitoSub, other.cognitoSub) && Intrinsics.areEqual(this.page, other.page) && Intrinsics.areEqual(this.itemCount, other.itemCount) && Intrinsics.areEqual(this.term, other.term) && Intrinsics.areEqual(this.searchType, other.searchType)) {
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
        // Combines the five field hashes with factor 31, a null field counting as 0; with every
        // field null the result is 0.
        return (((((this.cognitoSub != null?this.cognitoSub.hashCode():0) * 31 + (this.page != null?this.page.hashCode():0)) * 31 + (this.itemCount != null?this.itemCount.hashCode():0)) * 31 + (this.term != null?this.term.hashCode():0)) * 31 + (this.searchType != null?this.searchType.hashCode():0));
    }

    @Override
    public String toString() {
        // Prints the searchType field under the label action, matching the constructor argument
        // name rather than the JSON key.
        return "FeedSearchPostModel(cognitoSub=" + this.cognitoSub + ", page=" + this.page + ", itemCount=" + this.itemCount + ", term=" + this.term + ", action=" + this.searchType + ")";
    }
}
