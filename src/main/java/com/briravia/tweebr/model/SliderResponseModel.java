/*
 * Holds a slider response parsed from JSON: an int status code and the list found under the "data"
 * key. Each SliderData entry carries only an id and a thumbnail string.
 */
package com.briravia.tweebr.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SliderResponseModel {

    @SerializedName("statusCode")
    private int statusCode;

    /**
     * The field has no initializer, so it stays null when the JSON has no "data" key.
     */
    @SerializedName("data")
    private List<SliderData> listSliderData;

    public List<SliderData> getListSliderData() {
        return listSliderData;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setListSliderData(List<SliderData> listSliderData) {
        this.listSliderData = listSliderData;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * This is an inner class, not a static one, so creating an instance in code needs an enclosing
     * SliderResponseModel.
     */
    public class SliderData {

        @SerializedName("id")
        public int id;

        @SerializedName("thumbnail")
        private String thumbnail;

        public int getId() {
            return id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
