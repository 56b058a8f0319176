/*
 * An immutable holder of the profile form values, set once by the constructor in its parameter
 * order and read through getters.
 */
package com.briravia.tweebr.model.updateprofile;

/**
 * The profile form as the user filled it in; the presenter copies its values into the request
 * body (repository.UpdateUserProfilePostModel).
 */
public class UpdateProfilePostModel {

    private final String mobile;
    private final String email;
    private final String firstName;
    private final String lastName;
    private final String website;
    private final String address;
    private final String gender;

    /**
     * The arguments are positional and all Strings, so swapping two of them, such as firstName and
     * lastName, still compiles and goes unnoticed. Nothing here checks for null or empty values.
     */
    public UpdateProfilePostModel(String mobile, String email, String firstName, String lastName, String website, String address, String gender) {
        this.mobile = mobile;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.website = website;
        this.address = address;
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }
}
