/*
 * Wraps a single template id for Gson to write as {"template_id": ...}. The id is held as a
 * String, not a number.
 */
package com.briravia.tweebr.model.mydesigns;

import com.google.gson.annotations.SerializedName;

public class DelTempPostModel {

    @SerializedName(value = "template_id")
    private String templateId;

    public DelTempPostModel(String templateId) {
        this.templateId = templateId;
    }
}
