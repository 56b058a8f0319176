/*
 * Holds one page of list items that Gson parses: a total count, the status, the page number and a
 * data list. Each entry carries an id, a name, a location, start and end dates as raw strings, a
 * thumbnail, a trans_id and a bookmark marker. Callers check statusCode before using
 * getListWhatsNewData, which is null when the reply has no data key.
 */
package com.briravia.tweebr.model.whatsnew;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WhatsNewResponseModel {
    @SerializedName(value = "count")
    private int count;

    @SerializedName(value = "statusCode")
    private int statusCode;

    @SerializedName(value = "page")
    private int page;


    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @SerializedName(value = "data")
    private List<WhatsNewData> listWhatsNewData;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<WhatsNewData> getListWhatsNewData() {
        return listWhatsNewData;
    }

    public void setListWhatsNewData(List<WhatsNewData> listWhatsNewData) {
        this.listWhatsNewData = listWhatsNewData;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }


    /**
     * Non-static inner class, so a hand-built entry needs an enclosing WhatsNewResponseModel.
     */
    public class WhatsNewData {
        public WhatsNewData() {
        }

        @SerializedName(value = "id")
        private int id;
        @SerializedName(value = "name")
        private String name;
        @SerializedName(value = "location")
        private String location;
        /**
         * Start and end dates stay as the server's strings; nothing here parses them or checks
         * their order.
         */
        @SerializedName(value = "start_date")
        private String startDate;
        @SerializedName(value = "end_date")
        private String endDate;
        @SerializedName(value = "thumbnail")
        private String thumbnail;

        /**
         * An int here, while WhatsNewAboutPostModel takes trans_id and id as Strings, so these
         * values must be converted to text to build that request.
         */
        @SerializedName(value = "trans_id")
        private int transId;

        //whatsnew is bookmarked
        @SerializedName(value = "is_bookmarked")
        private int isBookmarked;

        public String getEndDate() {
            return endDate;
        }

        public int getId() {
            return id;
        }

        /**
         * Returns the raw int from is_bookmarked; the class does not map it to a boolean, so the
         * caller decides which values mean bookmarked.
         */
        public int getIsBookmarked() {
            return isBookmarked;
        }

        public String getLocation() {
            return location;
        }

        public String getName() {
            return name;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getTransId() {
            return transId;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsBookmarked(int isBookmarked) {
            this.isBookmarked = isBookmarked;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTransId(int transId) {
            this.transId = transId;
        }
    }
}
