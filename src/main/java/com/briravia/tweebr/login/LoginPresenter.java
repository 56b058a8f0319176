/*
 * Drives a phone-number login through an AWS Cognito user pool challenge followed by an app
 * backend login. login2 checks the number, stores it with its country code in phoneNumber and
 * starts authentication; the challenge callback tells the view to show OTP entry and keeps the
 * ChallengeContinuation, which verifyOtp later answers with the code. When Cognito reports
 * success, the user's sub attribute is saved and LoginRepository performs the backend login, whose
 * result returns through onLoginSucceeded or onLoginFailed. requestOtp reuses phoneNumber, so it
 * depends on login2 having set it first.
 */
package com.briravia.tweebr.login;

import android.content.Context;
import android.util.Log;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.briravia.tweebr.R;
import com.briravia.tweebr.auth.AuthHelper;
import com.briravia.tweebr.model.login.LoginPutModel;
import com.briravia.tweebr.model.login.LoginResponseModel;
import com.briravia.tweebr.repository.LoginRepository;
import com.briravia.tweebr.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter implements LoginRepository.LoginCallback {

    private final LoginRepository repository = new LoginRepository(this);
    private final LoginView loginView;
    /**
     * Replaced on every challenge callback, so verifyOtp answers the latest challenge; null until
     * the first one arrives.
     */
    private ChallengeContinuation challengeContinuation;
    private String phoneNumber;

    LoginPresenter(LoginView loginView) {
        this.loginView = loginView;
    }

    /**
     * Starts authentication for userId with USERNAME as the only parameter and no validation data,
     * running the returned Runnable at once; every outcome comes back through the handler below.
     */
    private void authenticate(Context context, String userId) {

        AuthenticationHandler authenticationHandler = new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
                Log.e("success", "success");
                // The progress dialog stays up here; it is hidden only after the details fetch
                // fails or the backend login reports back.
                fetchUserDetails(context, userId, null);
            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String s) {
                Log.e("auth details", "auth details");
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation challengeContinuation) {
                Log.e("challenge", "challenge");
                Log.e("challenge", challengeContinuation.getChallengeName());
                Log.e("challenge s", "" + challengeContinuation.getParameters());

                // A "false" challenge status means the entered OTP was rejected
                if (!challengeContinuation.getParameters().containsKey("challengeStatus") || !challengeContinuation.getParameters().get("challengeStatus").equals("false")) {
                    loginView.hideProgress();
                    loginView.showOtpInput();
                } else {
                    loginView.showToast(R.string.incorrect_otp);
                    loginView.hideProgress();
                }
                // Stored in both branches, so after a wrong code the user can retry against the
                // new challenge without requesting another OTP.
                LoginPresenter.this.challengeContinuation = challengeContinuation;
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {
                Log.e("mfa", "mfa");
                // Continues without setting any code.
                multiFactorAuthenticationContinuation.continueTask();
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("failed", "failed");
                loginView.hideProgress();

                if (e != null) {
                    Log.e("failed", String.valueOf(e.getMessage()));
                    Log.e("failed", "message", e);
                    // NotAuthorizedException is tested first because it is itself an
                    // AmazonServiceException; it sends the user back to phone entry, other service
                    // errors only show their message, and other exception types only hide the
                    // dialog.
                    if (e instanceof NotAuthorizedException) {
                        loginView.showToast(R.string.attempts_failed);
                        loginView.resetLoginForm();
                    } else if (e instanceof AmazonServiceException) {
                        loginView.showToast(((AmazonServiceException) e).getErrorMessage());
                    }
                }
            }
        };

        Map<String, String> authParameters = new HashMap<>();
        authParameters.put("USERNAME", userId);

        AuthenticationDetails authenticationDetails = new AuthenticationDetails(userId, authParameters,
                null);

        AuthHelper.createUserPool(context)
                .getUser(userId)
                .initiateUserAuthentication(
                        authenticationDetails,
                        authenticationHandler, true)
                .run();

    }

    /**
     * Reads the signed-in user's attributes, saves the sub, then logs in to the backend with the
     * number and whatever push token the view holds at that moment, which may be null.
     */
    private void fetchUserDetails(Context context, String userId, String otp) {

        GetDetailsHandler getDetailsHandler = new GetDetailsHandler() {
            @Override
            public void onSuccess(CognitoUserDetails cognitoUserDetails) {
                Map<String, String> attributes = cognitoUserDetails.getAttributes().getAttributes();
                Log.e("sub", attributes.get("sub"));
                PreferenceStore.saveCognitoSub(context, attributes.get("sub"));
                repository.login(new LoginPutModel(userId, null, "", loginView.getPushToken()));
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("failed", "failed");
                Log.e("message", String.valueOf(e.getMessage()));
                loginView.hideProgress();

                if (e instanceof AmazonServiceException) {
                    loginView.showToast(((AmazonServiceException) e).getErrorMessage());
                }
            }
        };

        AuthHelper.createUserPool(context)
                .getUser(userId)
                .getDetailsInBackground(getDetailsHandler);

    }

    @Override
    public void onLoginFailed() {
        loginView.hideProgress();
        loginView.showToast(R.string.login_failed);
    }

    void requestOtp(Context context) {
        loginView.showProgress(R.string.sending_otp);
        authenticate(context, phoneNumber);
    }

    void login2(Context context, String userId, String countryCode) {

        // Checks run on the number before the country code is added, e.g. "55500" fails the
        // ten-digit check, while "+1" and "5550001111" give phoneNumber "+15550001111".
        if (userId.isEmpty()) {
            loginView.showToast(R.string.fields_cantbe_empty);
            return;
        }

        if (userId.length() != 10) {
            loginView.showToast(R.string.mobile_ten_digits);
            return;
        }

        this.phoneNumber = countryCode + userId;
        loginView.showProgress(R.string.logging_in);
        authenticate(context, phoneNumber);
    }

    @Override
    public void onLoginSucceeded(LoginResponseModel response) {
        loginView.hideProgress();
        loginView.onLoginSuccess(response, phoneNumber);
    }

    void verifyOtp(String userOtp) {
        // Exactly six characters and a stored challenge are required, and both failures show the
        // same toast; the answer's result arrives through the handler set up in authenticate.
        if (userOtp.length() != 6 || challengeContinuation == null) {
            loginView.showToast(R.string.min_code_length);
            return;
        }
        loginView.showProgress(R.string.verifying);
        challengeContinuation.setChallengeResponse("USERNAME", phoneNumber);
        challengeContinuation.setChallengeResponse("ANSWER", userOtp);
        challengeContinuation.continueTask();
    }

    /**
     * Called from the activity's onDestroy; hides the dialog and cancels any repository login in
     * flight.
     */
    void cancelLogin() {
        loginView.hideProgress();
        repository.cancelLogin();
    }

    /**
     * Implemented by LoginActivity; the methods taking an int expect a string resource id.
     */
    public interface LoginView {
        void onLoginSuccess(LoginResponseModel loginResponse, String number);

        void showToast(String message);

        void showProgress(int message);

        void showToast(int message);

        void hideProgress();

        String getPushToken();

        void showOtpInput();

        void resetLoginForm();
    }
}
