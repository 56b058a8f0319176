/*
 * Carries five user string fields that Gson maps to and from the JSON keys email, password, name,
 * sub and mobile.
 */
package com.briravia.tweebr.model

import com.google.gson.annotations.SerializedName

data class CreateUserPostModel(

    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("name") val name: String,
    @SerializedName("sub") val sub: String,
    @SerializedName("mobile") val mobile: String

)
