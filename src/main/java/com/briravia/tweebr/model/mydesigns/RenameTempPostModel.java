/*
 * Pairs a template id with its new name for Gson to write as JSON. Both are set once in the
 * constructor and are never read by code here.
 */
package com.briravia.tweebr.model.mydesigns;

import com.google.gson.annotations.SerializedName;

public class RenameTempPostModel {

    @SerializedName(value = "template_id")
    private String templateId;

    @SerializedName(value = "template_name")
    private String templateName;

    /**
     * Order is id, then name. Both are Strings, so swapping them compiles silently.
     */
    public RenameTempPostModel(String templateId,String templateName) {
        this.templateId=templateId;
        this.templateName=templateName;
    }
}
