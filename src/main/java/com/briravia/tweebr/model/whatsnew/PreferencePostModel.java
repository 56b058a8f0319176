/*
 * Request body for saving preferences: a user identifier, a time string, and two lists of integer
 * ids, one for regions and one for topics, each serialized under the key shown.
 */
package com.briravia.tweebr.model.whatsnew;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PreferencePostModel {
    @SerializedName(value = "cognito_sub")
    private String cognito_sub;
    @SerializedName(value = "time")
    private String time;
    @SerializedName(value = "regions")
    private List<Integer> regions;
    @SerializedName(value = "topics")
    private List<Integer> topics;

    /**
     * The lists are stored by reference as passed, so changes the caller makes before
     * serialization appear in the body.
     */
    public PreferencePostModel(final String cognito_sub, String time, final List<Integer> regions, final List<Integer> topics) {
        this.cognito_sub = cognito_sub;
        this.time = time;
        this.regions = regions;
        this.topics = topics;
    }



}
