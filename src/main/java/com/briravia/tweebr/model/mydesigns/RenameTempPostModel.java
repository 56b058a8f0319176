package com.briravia.tweebr.model.mydesigns;

import com.google.b.a.c_2;

/**
 * Request body pairing a template id with its new name; both are set only in the constructor.
 */
public class RenameTempPostModel {

    @c_2(a = "template_id")
    private String templateId;

    @c_2(a = "template_name")
    private String templateName;

    public RenameTempPostModel(String templateId,String templateName) {
        this.templateId=templateId;
        this.templateName=templateName;
    }
}
