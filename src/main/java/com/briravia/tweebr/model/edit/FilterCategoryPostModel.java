/*
 * Request body with a single string, which Gson sends under the "type" key and which only the
 * constructor sets.
 */
package com.briravia.tweebr.model.edit;

import com.google.gson.annotations.SerializedName;

public class FilterCategoryPostModel {

    @SerializedName("type")
    private String type;

    public FilterCategoryPostModel(String type) {
        this.type = type;
    }
}
