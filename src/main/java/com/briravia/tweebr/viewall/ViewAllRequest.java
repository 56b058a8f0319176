package com.briravia.tweebr.viewall;

import com.google.gson.annotations.SerializedName;

/**
 * Model class that handles request parameters for the API call.
 */
public class ViewAllRequest {

    /**
     * Sent as the JSON key category_id; the id is carried as a string.
     */
    @SerializedName("category_id")
    private String categoryId;

    /**
     * The language id from PreferenceStore, converted to a string by the fragment.
     */
    @SerializedName("language_id")
    private String languageId;

    ViewAllRequest(String categoryId, String languageId) {
        this.categoryId = categoryId;
        this.languageId = languageId;
    }
}
