/*
 * Helpers for the sign-in layer. One builds a Cognito user pool on an identity-provider client
 * that uses anonymous credentials and the US East 1 region. One turns an exception into a short
 * message for display. One builds a user id from an email's local part plus random and time-based
 * suffixes. The three are independent static methods with no shared state.
 */
package com.briravia.tweebr.auth;

import android.content.Context;
import android.util.Log;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentityprovider.AmazonCognitoIdentityProviderClient;
import com.briravia.tweebr.util.RandomStrings;

public class AuthHelper {

    public static CognitoUserPool createUserPool(Context context) {
        // The pool's client is built as the SDK builds it for a region; the setting
        // tweebr.cognito.endpoint, when given, points it at another user-pool service.
        AmazonCognitoIdentityProviderClient client =
                new AmazonCognitoIdentityProviderClient(new AnonymousAWSCredentials(), new ClientConfiguration());
        client.setRegion(Region.getRegion(Regions.US_EAST_1));
        String endpoint = System.getProperty("tweebr.cognito.endpoint");
        if (endpoint != null) {
            client.setEndpoint(endpoint);
        }
        return new CognitoUserPool(context, "YOUR_USER_POOL_ID", "YOUR_APP_CLIENT_ID", null, client);
    }

    /**
     * Falls back to "Internal Error" when the message is null or empty; otherwise it keeps only
     * the text before the first '(', so "Bad input (Service: X)" yields "Bad input " with its
     * trailing space, and a message with no '(' is returned whole.
     */
    public static String getErrorMessage(Exception e) {
        String s = "Internal Error";
        Log.e("aws", " -- Error: " + e.toString());
        Log.getStackTraceString(e);
        String message = e.getMessage();
        if (message != null && message.length() > 0) {
            String errorMessage = message.split("\\(")[0];
            if (message != null && message.length() > 0) {
                s = errorMessage;
            }
        }
        return s;
    }

    /**
     * Keeps the email up to but not including the first '@', or the whole string if there is none,
     * then appends nine random alphanumeric characters and the current epoch milliseconds; a null
     * email throws NullPointerException at indexOf.
     */
    public static String generateUserId(String email) {
        final String domainRegex = "@";
        final int domainIndex = email.indexOf(domainRegex);
        final int numberOfRandomChars = 9;
        String email_ = email;
        if (domainIndex >= 0) {
            email_ = email.substring(0, domainIndex);
        }
        final String userId = email_ + RandomStrings.randomAlphanumeric(numberOfRandomChars) + System.currentTimeMillis();
        Log.e("generated user id", userId);
        return userId;
    }

}
