package com.briravia.tweebr.model.mydesigns;

import com.google.b.a.c_2;

/**
 * Request body holding one template id for a delete call.
 */
public class DelTempPostModel {

    @c_2(a = "template_id")
    private String templateId;

    public DelTempPostModel(String templateId) {
        this.templateId = templateId;
    }
}
