/*
 * Gson fills the private fields by reflection, matching the JSON keys named in SerializedName, so
 * the Java field names can change freely. A key missing from the answer leaves statusCode at 0 and
 * list null.
 */
package com.briravia.tweebr.model.edit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds a status code and the filter categories under "data".
 */
public class FilterCategoryResponseModel {

    @SerializedName(value = "statusCode")
    private int statusCode;

    @SerializedName(value = "data")
    private List<FilterCategoryData> list;

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Null, not empty, when the answer has no "data" key.
     */
    public List<FilterCategoryData> getList() {
        return list;
    }

    public static class FilterCategoryData {

        @SerializedName(value = "id")
        private int id;

        @SerializedName(value = "name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
