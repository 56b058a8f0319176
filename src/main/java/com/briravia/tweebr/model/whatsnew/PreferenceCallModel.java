/*
 * Request body with a single language identifier, written by Gson as the JSON key language_id.
 */
package com.briravia.tweebr.model.whatsnew;

import com.google.gson.annotations.SerializedName;

public class PreferenceCallModel {
    @SerializedName(value = "language_id")
    private String language_id ;

    public PreferenceCallModel(String language_id) {
        this.language_id = language_id;
    }

}
