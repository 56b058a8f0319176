/*
 * Carries the two strings sent in a slider request, written by Gson under each @SerializedName
 * key; with no setters, the constructor alone sets them.
 */
package com.briravia.tweebr.model;

import com.google.gson.annotations.SerializedName;

public class SliderPostModel {

    @SerializedName("client_hour")
    private String clientHour;
    @SerializedName("lang_id")
    private String mLangId;

    public SliderPostModel(String clientHour, String mLangId) {
        this.clientHour = clientHour;
        this.mLangId = mLangId;
    }
}
