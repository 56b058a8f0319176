/*
 * Checks the sign-up fields, starts registration through SignUpRepository, and reports the outcome
 * to SignUpView. The repository answers through SignUpCallback. An unconfirmed new user goes on to
 * verification, an error is shown as a message, and an existing account triggers a
 * confirmation-code resend whose result reaches handleSignUpResult. The fields request and
 * username carry state from signUp and onAccountExists into that later callback, so signUp must
 * run first.
 */
package com.briravia.tweebr.signup;

import android.content.Context;
import android.util.Log;

import kotlin.Unit;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.briravia.tweebr.R;
import com.briravia.tweebr.network.ResendConfCodePostModel;
import com.briravia.tweebr.network.ResendConfCodeRequest;
import com.briravia.tweebr.repository.SignUpRepository;
import com.briravia.tweebr.signup.model.SignUpData;

public class SignUpPresenter implements SignUpRepository.SignUpCallback {
    private SignUpView view;
    private String username;
    private ResendConfCodeRequest signUpTask;
    private SignUpRepository repository;
    private SignUpData request;

    SignUpPresenter(SignUpView view) {
        this.repository = new SignUpRepository(this);
        // One resend task is built with its result handler and reused for every resend.
        this.signUpTask = new ResendConfCodeRequest(s -> handleSignUpResult(s));
        this.view = view;
    }

    /**
     * A non-empty result is passed as the user id, together with the last request, to
     * onSignUpSuccess. A null or empty result shows the username saved by onAccountExists instead.
     */
    private Unit handleSignUpResult(String s) {
        view.hideProgress();
        if (s != null && s.length() > 0) {
            view.onSignUpSuccess(request, s);
        } else {
            view.showMessage(username);
        }
        return null;
    }

    /**
     * Cancels only the resend task; a repository sign-up already under way is not stopped here.
     */
    void cancelSignUp() {
        view.hideProgress();
        signUpTask.cancel();
    }

    void signUp(SignUpData signUpData, Context context) {
        // Stored before validation so a later resend result can hand it to onSignUpSuccess.
        request = signUpData;
        // Checks run in order and only the first failing rule is shown. For example, with every
        // field filled and mobile "12345", the user sees mobile_ten_digits before any password
        // rule. Passwords are compared ignoring case, so "Abcdefgh" matches "abcdefgh". Length is
        // checked only after the match.
        if (signUpData.getPassword().length() <= 0 &&
                signUpData.getEmail().length() <= 0 &&
                signUpData.getPassword().length() <= 0 &&
                signUpData.getRepeatPassword().length() <= 0) {
            view.showErrorMessage(R.string.fields_cantbe_empty);
        } else if (signUpData.getEmail().length() <= 0) {
            view.showErrorMessage(R.string.please_enter_emailid);
        } else if (signUpData.getMobile().length() <= 0) {
            view.showErrorMessage(R.string.please_enter_mobileno);
        } else if (signUpData.getPassword().length() <= 0) {
            view.showErrorMessage(R.string.please_enter_password);
        } else if (signUpData.getRepeatPassword().length() <= 0) {
            view.showErrorMessage(R.string.please_enter_repeat_password);
        } else if (signUpData.getMobile().length() != 10) {
            view.showErrorMessage(R.string.mobile_ten_digits);
        } else if (!signUpData.getPassword().equalsIgnoreCase(signUpData.getRepeatPassword())) {
            view.showErrorMessage(R.string.passwords_didnt_match);
        } else if (signUpData.getPassword().length() < 8) {
            view.showErrorMessage(R.string.password_contain_eight_characters);
        } else {
            // Reached only when every check passes; progress is shown before the repository call.
            view.showProgress(context.getResources().getString(R.string.signing_up));
            repository.signUp(signUpData, context);
        }
    }

    @Override
    public void onSignUpSucceeded(SignUpData signUpData, CognitoUser user, boolean signUpConfirmed, CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails, String awsUserId) {
        view.hideProgress();
        // A confirmed user causes no navigation; progress is already hidden above.
        if (!signUpConfirmed) {
            // User is not confirmed
            Log.e("cognito", "not confirmed");
            view.onSignUpSuccess(signUpData, awsUserId);
        } else {
            Log.e("cognito", "confirmed");
            // User is already confirmed
        }
        // user must be non-null for these log calls.
        Log.e("cognito", user.getUserId());
        Log.e("cognito", user.getUserPoolId());
        // Delivery details can be null, so they are logged only when present.
        if (cognitoUserCodeDeliveryDetails != null) {
            Log.e("cognito", String.valueOf(cognitoUserCodeDeliveryDetails.getAttributeName()));
            Log.e("cognito", String.valueOf(cognitoUserCodeDeliveryDetails.getDeliveryMedium()));
            Log.e("cognito", String.valueOf(cognitoUserCodeDeliveryDetails.getDestination()));
        }
    }

    @Override
    public void onSignUpError(String message) {
        view.showMessage(message);
        view.hideProgress();
    }

    @Override
    public void onAccountExists(String userId, String mobile) {
        // Saved before the resend so handleSignUpResult can show it if the resend returns nothing.
        username = userId;
        signUpTask.resendConfCode(new ResendConfCodePostModel(mobile));
    }

    public interface SignUpView {
        void onSignUpSuccess(SignUpData model, String awsUserId);

        void showMessage(String message);

        void showProgress(String message);

        void showErrorMessage(int stringResId);

        void hideProgress();
    }
}
