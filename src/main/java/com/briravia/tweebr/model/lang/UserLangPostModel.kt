/*
 * Holds a cognito_sub and lang_id string pair that Gson maps by those JSON keys.
 */
package com.briravia.tweebr.model.lang

import com.google.gson.annotations.SerializedName

data class UserLangPostModel(
    @SerializedName("cognito_sub") val cognitoSub:String,
    @SerializedName("lang_id") val langId: String
)
