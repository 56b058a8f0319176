/*
 * Receives the login reply: Gson fills each field from its matching JSON key, and callers read the
 * profile and contributor values through the getters. The setters change only this in-memory
 * object.
 */
package com.briravia.tweebr.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only status carries the extra @Expose annotation; the other fields carry just the tag annotation.
 */
public class LoginResponseModel {
    //Login put response model

    @SerializedName(value = "email")
    private String email;

    @SerializedName(value = "first_name")
    private String first_name;

    @SerializedName(value = "last_name")
    private String last_name;

    @SerializedName(value = "profile_image")
    private String profile_image;

    @Expose
    @SerializedName(value = "status")
    private String status;

    /**
     * If the reply has no contributor_username key, this stays null, so callers of
     * getContributorUserName must handle null.
     */
    @SerializedName(value = "contributor_username")
    private String contributorUserName;

    /**
     * Gson binds this field by its serialized name, not through the isContributor/setContributor
     * accessors, so renaming those methods does not affect parsing. A missing key leaves it false.
     */
    @SerializedName(value = "is_contributor")
    private boolean isContributor;


    public String getContributorUserName() {
        return contributorUserName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public String getStatus() {
        return status;
    }

    public boolean isContributor() {
        return isContributor;
    }

    public void setContributor(boolean contributor) {
        isContributor = contributor;
    }

    public void setContributorUserName(String contributorUserName) {
        this.contributorUserName = contributorUserName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
