package com.briravia.tweebr.model.mydesigns;

import com.google.gson.annotations.SerializedName;

/**
 * The status is the text "true" when the server accepted the change.
 */
public class DelTempResponseModel {

    @SerializedName(value = "status")
    private String status;

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "DelTempResponseModel{status='" + status + "'}";
    }
}
