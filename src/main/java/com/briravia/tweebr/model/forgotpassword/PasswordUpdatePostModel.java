/*
 * Holds an account identifier and a new password for Gson to write as JSON. There are no getters,
 * so only reflection reads these values.
 */
package com.briravia.tweebr.model.forgotpassword;

import com.google.gson.annotations.SerializedName;

public class PasswordUpdatePostModel {

    /**
     * The email value is written under the JSON key "mobile", not "email".
     */
    @SerializedName(value = "mobile")
    private String email;

    @SerializedName(value = "password")
    private String password;

    public PasswordUpdatePostModel(String email,String password) {
        this.email=email;
        this.password=password;
    }


}
