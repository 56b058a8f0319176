/*
 * Bookmark call response read by Gson. It keeps only statusCode, which BookmarkApiCaller compares
 * with 200, and other JSON keys are ignored.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

public final class BookmarkResponseModel {
    private @SerializedName("statusCode") int statusCode;

    public final int getStatusCode() {
        return statusCode;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BookmarkResponseModel) {
                if (statusCode == ((BookmarkResponseModel)o).statusCode) {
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
        // Integer.hashCode returns the value itself, so a status of 200 hashes to 200.
        return Integer.hashCode(statusCode);
    }

    public String toString() {
        return "BookmarkResponseModel(statusCode=" + statusCode + ")";
    }

}
