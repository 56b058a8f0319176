/*
 * Reads and writes user, session and language settings in one private SharedPreferences file,
 * fetched by getPreferences on every call. Each writer batches its puts in one editor and calls
 * apply, so values are visible in memory at once and written to disk in the background. Keys are
 * partly constants and partly literals; "first_name", "last_name" and "banner_image" appear both
 * ways, so saveName, saveBannerImage, saveUserSession and their getters share the same entries.
 * clearUserSession resets the login-related keys, while registration and language settings survive
 * it.
 */
package com.briravia.tweebr.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferenceStore {

    public static boolean isUserRegistered(Context context) {
        return getPreferences(context).getBoolean("is_user_registered", false);
    }

    public static void saveCognitoSub(Context context, String val) {

        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Storing the sub also marks the user as registered, which is the flag isUserRegistered
        // reads.
        editor.putBoolean("is_user_registered", true);
        editor.putString("cognito_sub", val);
        editor.apply();
    }

    public static String getCognitoSub(Context context) {
        return getPreferences(context).getString("cognito_sub", null);
    }

    public static void saveLanguage(Context context, String langCode, int langId) {
        // Logs the language code at error level on every save.
        Log.e("lang_id", langCode + "");
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("lang_id", langId);
        editor.putString("lang_code", langCode);
        // is_lang_set lets isLanguageSet tell a chosen language apart from the defaults, lang_id 1
        // and "en", that the getters return when nothing is stored.
        editor.putBoolean("is_lang_set", true);
        editor.apply();
    }

    public static void saveName(Context context, String firstName, String lastName) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("first_name", firstName);
        editor.putString("last_name", lastName);
        editor.apply();
    }

    public static void saveUserSession(Context context, String email, String contributorName, String awsId, String firstName, String lastName) {

        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(USER_EMAIL, email);
        editor.putBoolean(IS_USER_LOGGED_IN, true);
        editor.putString(AWS_ID, awsId);
        editor.putString(FIRST_NAME, firstName);
        editor.putString(LAST_NAME, lastName);

        // A null contributor name leaves any earlier contributor name and flag in place rather
        // than clearing them.
        if (contributorName != null) {
            editor.putString(CONTRIBUTOR_NAME, contributorName);
            editor.putBoolean(IS_CONTRIBUTOR, true);
        }

        editor.apply();
    }

    /**
     * Defaults to false, and clearUserSession resets it to false on logout.
     */
    public static boolean isProfileUpdated(Context context) {
        return getPreferences(context).getBoolean(PROFILE_UPDATED, false);
    }

    public static void setProfileUpdated(Context context, boolean val) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(PROFILE_UPDATED, val);
        editor.apply();
    }

    public static boolean isLanguageSet(Context context) {
        return getPreferences(context).getBoolean("is_lang_set", false);
    }

    public static int getLangId(Context context) {
        return getPreferences(context).getInt("lang_id", 1);
    }

    public static void saveBannerImage(Context context, String bannerImage) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("banner_image", bannerImage);
        editor.apply();
    }

    public static String getLangCode(Context context) {
        return getPreferences(context).getString("lang_code", "en");
    }

    public static void saveContributorName(Context context, String contributorName) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(CONTRIBUTOR_NAME, contributorName);
        editor.putBoolean(IS_CONTRIBUTOR, true);
        editor.apply();
    }

    public static String getUserEmail(Context context) {
        return getPreferences(context).getString(USER_EMAIL, null);
    }

    public static String getAwsId(Context context) {
        return getPreferences(context).getString(AWS_ID, null);
    }

    public static String getFirstName(Context context) {
        return getPreferences(context).getString(FIRST_NAME, null);
    }

    public static String getLastName(Context context) {
        return getPreferences(context).getString(LAST_NAME, null);
    }

    public static void clearUserSession(Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();

        // Putting null for a string key removes it, so the string getters fall back to their null
        // defaults.
        editor.putBoolean(IS_USER_LOGGED_IN, false);
        editor.putString(USER_EMAIL, null);
        editor.putString(AWS_ID, null);
        editor.putString(CONTRIBUTOR_NAME, null);
        editor.putBoolean(IS_CONTRIBUTOR, false);
        editor.putString(BANNER_IMAGE, null);
        editor.putString(FIRST_NAME, null);
        editor.putString(LAST_NAME, null);
        editor.putBoolean(PROFILE_UPDATED, false);

        // These four literal keys are cleared here too; cognito_sub, is_user_registered and the
        // language keys are left untouched.
        editor.putString("email", null);
        editor.putString("mobile", null);
        editor.putString("website", null);
        editor.putString("join_date", null);

        editor.apply();
    }


    /**
     * Only saveUserSession sets this true and clearUserSession sets it false; an empty file reads
     * false.
     */
    public static boolean isUserLoggedIn(Context context) {
        return getPreferences(context).getBoolean(IS_USER_LOGGED_IN, false);
    }


    public static String getBannerImage(Context context) {
        return getPreferences(context).getString(BANNER_IMAGE, null);
    }

    public static String getContributorName(Context context) {
        return getPreferences(context).getString(CONTRIBUTOR_NAME, null);
    }

    /**
     * Set true by saveContributorName, or by saveUserSession when it gets a non-null name.
     */
    public static boolean isContributor(Context context) {
        return getPreferences(context).getBoolean(IS_CONTRIBUTOR, false);
    }

    private static SharedPreferences getPreferences(Context context) {
        // Every method goes through this one file name, so all keys share a namespace, and
        // MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences("com.briravia.tweebr.PREFERENCE_FILE_KEY",
                Context.MODE_PRIVATE);
    }

    // Preference keys
    private static final String PROFILE_UPDATED = "com.briravia.tweebr.PROFILE_UPDATED";
    private static final String IS_USER_LOGGED_IN = "is_user_logged_in";
    private static final String CONTRIBUTOR_NAME = "cont_name";
    private static final String IS_CONTRIBUTOR = "is_contributor";
    private static final String BANNER_IMAGE = "banner_image";
    private static final String USER_EMAIL = "user_email";
    private static final String LAST_NAME = "last_name";
    private static final String FIRST_NAME = "first_name";
    private static final String AWS_ID = "aws_id";

    /**
     * Two-letter language codes of the kind saveLanguage stores under lang_code.
     */
    public static final String[] SUPPORTED_LANGUAGE_CODES = {
            "en", "hi", "mr", "bn", "ta", "te", "kn"
    };

}
