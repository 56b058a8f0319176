package com.briravia.tweebr.model.login;

import com.google.b.a.c_2;

/**
 * Fields have no getters or setters, so the constructor is the only place they are filled.
 */
public class LoginPutModel {

    //Login put request model

    @c_2(a = "username")
    private String userName;

    @c_2(a = "password")
    private String password;

    @c_2(a = "email")
    private String email;

    /**
     * The tag here is "firebase_reg_id", not the Java name fid.
     */
    @c_2(a = "firebase_reg_id")
    private String fid;


    /**
     * Argument order is userName, password, email, fid; this differs from the order the fields are
     * assigned.
     */
    public LoginPutModel(String userName,String password,String email,String fid) {
        this.password=password;
        this.userName=userName;
        this.email=email;
        this.fid=fid;
    }

}
