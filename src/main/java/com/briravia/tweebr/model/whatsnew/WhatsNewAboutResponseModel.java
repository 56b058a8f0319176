/*
 * Gson maps a What's New detail answer onto these fields: a status code and, under "data", one
 * item with its id, name, thumbnail, start and end dates, HTML description and bookmark flag. The
 * getters only read the fields back.
 */
package com.briravia.tweebr.model.whatsnew;

import com.google.gson.annotations.SerializedName;

/**
 * Holds a status code and the details of one What's New item under "data".
 */
public class WhatsNewAboutResponseModel {

    @SerializedName(value = "statusCode")
    private int statusCode;

    /**
     * Gson leaves this null when the answer has no data object.
     */
    @SerializedName(value = "data")
    private WhatsNewAboutData whatsNewAboutData;

    public int getStatusCode() {
        return statusCode;
    }

    public WhatsNewAboutData getWhatsNewAboutData() {
        return whatsNewAboutData;
    }

    public static class WhatsNewAboutData {

        @SerializedName(value = "id")
        private int id;

        @SerializedName(value = "name")
        private String name;

        @SerializedName(value = "thumbnail")
        private String thumbnail;

        /**
         * The dates stay as the server's strings; nothing here parses them.
         */
        @SerializedName(value = "start_date")
        private String startDate;

        @SerializedName(value = "end_date")
        private String endDate;

        /**
         * HTML text, shown in a web view.
         */
        @SerializedName(value = "description")
        private String description;

        /**
         * Gson fills the field directly, so the key comes from SerializedName and not from the
         * getter's name; it is false when the key is absent.
         */
        @SerializedName(value = "is_bookmarked")
        private boolean isBookmarked;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getDescription() {
            return description;
        }

        public boolean isBookmarked() {
            return isBookmarked;
        }
    }
}
