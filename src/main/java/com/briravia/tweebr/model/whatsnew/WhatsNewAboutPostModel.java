package com.briravia.tweebr.model.whatsnew;

import com.google.b.a.c_2;

public class WhatsNewAboutPostModel {
    @c_2(a = "cognito_sub")
    private String cognitoSub;

    @c_2(a = "trans_id")
    private String transId;

    @c_2(a = "id")
    private String id;

    /**
     * The argument order (cognitoSub, id, transId) differs from the field order; callers must pass
     * id second and transId third.
     */
    public WhatsNewAboutPostModel(String cognitoSubString, String idString, String transIdString) {
        this.cognitoSub = cognitoSubString;
        this.id = idString;
        this.transId = transIdString;

    }

}
