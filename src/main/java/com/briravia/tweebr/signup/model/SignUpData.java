package com.briravia.tweebr.signup.model;

/**
 * What the sign-up form holds: the email, the mobile number without its country code, the country
 * code (for example "+91") and the two password entries.
 */
public class SignUpData {

    private final String email;
    private final String mobile;
    private final String countryCode;
    private final String password;
    private final String repeatPassword;

    /**
     * Values are kept as given. Nothing here trims them, checks them or compares the two
     * passwords.
     */
    public SignUpData(String email, String mobile, String countryCode, String password, String repeatPassword) {
        this.email = email;
        this.mobile = mobile;
        this.countryCode = countryCode;
        this.password = password;
        this.repeatPassword = repeatPassword;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The number without its country code; callers put getCountryCode() in front of it.
     */
    public String getPhoneNumber() {
        // Reads the same field as getMobile.
        return mobile;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPassword() {
        return password;
    }

    public String getRepeatPassword() {
        return repeatPassword;
    }
}
