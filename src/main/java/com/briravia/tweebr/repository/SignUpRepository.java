/*
 * Registers a new user in the Cognito user pool that AuthHelper.createUserPool builds from the
 * context. The username comes from AuthHelper.generateUserId applied to the email. The name and
 * email attributes both hold the email, and the phone attribute joins country code and number. On
 * failure, the exception is sorted into an account-exists case or an error message for the
 * SignUpCallback.
 */
package com.briravia.tweebr.repository;

import android.content.Context;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException;
import com.briravia.tweebr.R;
import com.briravia.tweebr.auth.AuthHelper;
import com.briravia.tweebr.signup.model.SignUpData;

public class SignUpRepository {

    private final static String logTag = "Retrofit " + SignUpRepository.class.getSimpleName();

    public interface SignUpCallback {
        void onSignUpSucceeded(SignUpData signUpData, CognitoUser cognitoUser, boolean userConfirmed, CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails, String userName);
        void onAccountExists(String message, String phone);
        void onSignUpError(String message);
    }

    private SignUpCallback callback;

    public SignUpRepository(SignUpCallback signUpCallback) {
        this.callback = signUpCallback;
    }

    /**
     * The signUpData and context must stay usable until the background handler runs, because
     * onFailure reads both of them.
     */
    public void signUp(final SignUpData signUpData, final Context context) {
        final String userName = AuthHelper.generateUserId(signUpData.getEmail());

        CognitoUserAttributes userAttributes = new CognitoUserAttributes();
        userAttributes.addAttribute("name", signUpData.getEmail());
        // Country code and number are joined with nothing between them, so "+1" and "5550100" give
        // "+15550100".
        userAttributes.addAttribute("phone_number", signUpData.getCountryCode() + signUpData.getPhoneNumber());
        userAttributes.addAttribute("email", signUpData.getEmail());

        AuthHelper.createUserPool(context).signUpInBackground(userName, signUpData.getPassword(), userAttributes, null, new SignUpHandler() {

            @Override
            public void onSuccess(CognitoUser cognitoUser, boolean userConfirmed, CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
                // The generated userName is passed back with the result so that the caller can
                // refer to the new account.
                callback.onSignUpSucceeded(signUpData, cognitoUser, userConfirmed, cognitoUserCodeDeliveryDetails, userName);
            }

            @Override
            public void onFailure(Exception exception) {
                if (exception != null) {
                    Log.e("failed", "" + exception);
                }

                Log.e("failed", "" + exception.getMessage());

                // The message checks run before the type checks, so any exception whose message
                // contains " PHONE_NUMBER_EXISTS", with its leading space, is reported as an
                // existing account whatever its type. A null message becomes "null" and matches
                // neither check.
                if (String.valueOf(exception.getMessage()).contains(" PHONE_NUMBER_EXISTS")) {
                    callback.onAccountExists(context.getResources().getString(R.string.phone_number_already_exists), signUpData.getCountryCode() + signUpData.getPhoneNumber());
                } else if (String.valueOf(exception.getMessage()).contains(" EMAIL_EXISTS")) {
                    // Even when the email already exists, the second argument is the combined
                    // phone number.
                    callback.onAccountExists(context.getResources().getString(R.string.email_already_exists), signUpData.getCountryCode() + signUpData.getPhoneNumber());
                } else if (exception instanceof InvalidParameterException) {
                    callback.onSignUpError(((InvalidParameterException)exception).getErrorMessage());
                } else if (exception instanceof InvalidPasswordException) {
                    callback.onSignUpError(context.getResources().getString(R.string.password_message));
                } else if (exception instanceof AmazonServiceException) {
                    callback.onSignUpError(((AmazonServiceException)exception).getErrorMessage());
                } else if (exception instanceof AmazonClientException) {
                    callback.onSignUpError(context.getResources().getString(R.string.something_went_wrong));
                }

                Log.e("failed", "" + exception.getLocalizedMessage());
                Log.e("failed", exception.toString());
            }
        });
    }
}
