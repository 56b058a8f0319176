/*
 * Request body with one "counter" value, which Gson sends as a JSON string even when it holds
 * digits.
 */
package com.briravia.tweebr.model.photos.recent;

import com.google.gson.annotations.SerializedName;

public class RecentContributionsPostModel {
    @SerializedName(value = "counter")
    private String counter;

    public RecentContributionsPostModel(String counter) {
        this.counter = counter;
    }
}
