/*
 * Response of the all-bookmarks call as Gson fills it: a statusCode and a data list of
 * AllBookmarksData entries. The fields have no setters and are written by Gson, and
 * AllBookmarksApiCaller treats the response as usable only when statusCode is 200. Both classes
 * compare, hash and print by every field.
 */
package com.briravia.tweebr.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AllBookmarksResponseModel {
    /**
     * Stays 0 when the JSON has no statusCode, which the caller then treats as an error.
     */
    private @SerializedName("statusCode") int statusCode;

    public final int getStatusCode() {
        return statusCode;
    }

    /**
     * Null when the JSON has no data key.
     */
    private @SerializedName("data") List<AllBookmarksData> data;

    public final List<AllBookmarksData> getData() {
        return data;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AllBookmarksResponseModel) {
                AllBookmarksResponseModel allBookmarksResponseModel = (AllBookmarksResponseModel)o;
                if ((statusCode == allBookmarksResponseModel.statusCode) &&
                        Intrinsics.areEqual(data, allBookmarksResponseModel.data)) {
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
        // The hash is 31 * statusCode + the hash of the list, with a null list counted as 0.
        int hashCode1 = (Integer.hashCode(statusCode) * 31);
        List<AllBookmarksData> list = this.data;
        return hashCode1 + ((list != null) ? list.hashCode() : 0);
    }

    public String toString() {
        // The data field is labelled list in this text.
        return "AllBookmarksResponseModel(statusCode=" + statusCode + ", list=" + data + ")";
    }

    /**
     * One bookmark entry. The JSON key mobile_thumbnail fills thumbnail.
     */
    public static final class AllBookmarksData {

        private @SerializedName("name") String name;

        public final String getName() {
            return name;
        }

        private @SerializedName("mobile_thumbnail") String thumbnail;

        public final String getThumbnail() {
            return thumbnail;
        }

        /**
         * location and endDate have no getters and are read only by equals, hashCode and toString.
         */
        private @SerializedName("location") String location;
        private @SerializedName("id") int id;

        public final int getId() {
            return id;
        }

        private @SerializedName("start_date") String startDate;

        public final String getStartDate() {
            return startDate;
        }

        private @SerializedName("end_date") String endDate;

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof AllBookmarksData) {
                    AllBookmarksData allBookmarksData = (AllBookmarksData)o;
                    if (Intrinsics.areEqual(name, allBookmarksData.name) &&
                            Intrinsics.areEqual(thumbnail, allBookmarksData.thumbnail) &&
                            Intrinsics.areEqual(location, allBookmarksData.location) &&
                            (id == allBookmarksData.id) &&
                            Intrinsics.areEqual(startDate, allBookmarksData.startDate) &&
                            Intrinsics.areEqual(endDate, allBookmarksData.endDate)) {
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
            String name = this.name;
            // Builds the usual 31-based polynomial over name, thumbnail, location, id, startDate
            // and endDate in that order, with null strings counting as 0. Example with only id = 3
            // set: hashCode3 = (0 * 31 + 3) * 31 = 93, then hashCode4 = 93 * 31 = 2883, which is
            // returned as is.
            int hashCode1 = (( ((name != null) ? name.hashCode() : 0) * 31) );
            String thumbnail = this.thumbnail;
            int hashCode2 = (( ((thumbnail != null) ? thumbnail.hashCode() : 0)
                    + hashCode1 ) * 31) ;
            String location = this.location;
            int hashCode3 = ( (((location != null) ? location.hashCode() : 0) + hashCode2 ) * 31 +
                    Integer.hashCode(id) ) * 31;
            String startDate = this.startDate;
            int hashCode4 = (( ((startDate != null) ? startDate	.hashCode() : 0) + hashCode3) * 31);
            String endDate = this.endDate;
            return hashCode4 + ((endDate != null) ? endDate.hashCode() : 0);
        }

        public String toString() {
            return "AllBookmarksData(name=" + name + ", thumbnail=" + thumbnail + ", location=" + location + ", id=" + id + ", " +
                    "startDate=" + startDate + ", endDate=" + endDate + ")";
        }
    }
}
