/*
 * Bundles the four login values into one object that Gson writes as JSON with snake-case keys. The
 * fields are set only through the constructor.
 */
package com.briravia.tweebr.model.login;

import com.google.gson.annotations.SerializedName;

public class LoginPutModel {

    //Login put request model

    @SerializedName(value = "username")
    private String userName;

    @SerializedName(value = "password")
    private String password;

    @SerializedName(value = "email")
    private String email;

    /**
     * fid is written under "firebase_reg_id". With a default Gson, a null fid leaves that key out
     * entirely.
     */
    @SerializedName(value = "firebase_reg_id")
    private String fid;


    /**
     * Argument order is userName, password, email, fid. All four are Strings, so a call with
     * swapped arguments still compiles.
     */
    public LoginPutModel(String userName,String password,String email,String fid) {
        this.password=password;
        this.userName=userName;
        this.email=email;
        this.fid=fid;
    }

}
