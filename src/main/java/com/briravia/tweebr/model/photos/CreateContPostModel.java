/*
 * Carries a cognito_sub, first and last name and gender for Gson to write as JSON. The fields
 * fName and lName go out under first_name and last_name.
 */
package com.briravia.tweebr.model.photos;

import com.google.gson.annotations.SerializedName;

public class CreateContPostModel {

    @SerializedName(value = "cognito_sub")
    private String cognitoSub;

    @SerializedName(value = "first_name")
    private String fName;

    @SerializedName(value = "last_name")
    private String lName;

    @SerializedName(value = "gender")
    private String gender;


    /**
     * Argument order is cognitoSub, first name, last name, gender. All are Strings, so a
     * misordered call compiles.
     */
    public CreateContPostModel(String cognitoSub,String fName,String lName,String gender) {
        this.cognitoSub=cognitoSub;
        this.fName=fName;
        this.lName=lName;
        this.gender=gender;


    }
}
