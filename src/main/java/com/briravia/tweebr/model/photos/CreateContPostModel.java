package com.briravia.tweebr.model.photos;

import com.google.b.a.c_2;

/**
 * Request body for creating a contributor; all four values are strings and are set only in the
 * constructor.
 */
public class CreateContPostModel {

    @c_2(a = "cognito_sub")
    private String cognitoSub;

    /**
     * fName and lName carry the tags "first_name" and "last_name".
     */
    @c_2(a = "first_name")
    private String fName;

    @c_2(a = "last_name")
    private String lName;

    @c_2(a = "gender")
    private String gender;


    public CreateContPostModel(String cognitoSub,String fName,String lName,String gender) {
        this.cognitoSub=cognitoSub;
        this.fName=fName;
        this.lName=lName;
        this.gender=gender;


    }
}
