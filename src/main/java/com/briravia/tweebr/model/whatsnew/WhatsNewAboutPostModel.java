/*
 * Request body that names one item by id and trans_id for a given user; Gson writes all three as
 * JSON strings.
 */
package com.briravia.tweebr.model.whatsnew;

import com.google.gson.annotations.SerializedName;

public class WhatsNewAboutPostModel {
    @SerializedName(value = "cognito_sub")
    private String cognitoSub;

    @SerializedName(value = "trans_id")
    private String transId;

    @SerializedName(value = "id")
    private String id;

    /**
     * The arguments come in the order user, id, trans id, which differs from the field order. All
     * three are Strings, so swapped arguments still compile.
     */
    public WhatsNewAboutPostModel(String cognitoSubString, String idString, String transIdString) {
        this.cognitoSub = cognitoSubString;
        this.id = idString;
        this.transId = transIdString;

    }

}
