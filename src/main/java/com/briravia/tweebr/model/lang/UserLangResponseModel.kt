/*
 * Reads only the integer statusCode key when Gson parses a JSON reply.
 */
package com.briravia.tweebr.model.lang

import com.google.gson.annotations.SerializedName

data class UserLangResponseModel(
    @SerializedName("statusCode") val statusCode: Int
)
