/*
 * Screen for the second sign-up step: it reads the email, phone, name and Cognito user name from
 * the launching intent, checks the code's length locally, then confirms the code with Cognito.
 * Only after Cognito confirms does it ask VerifyUserRepository to create the backend user, and the
 * repository's onVerified or onVerifyFailed callback ends the flow. One ProgressDialog spans both
 * calls: it is shown before the Cognito request and hidden on every failure path and on success.
 */
package com.briravia.tweebr.verification;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.poovam.pinedittextfield.LinePinField;
import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.auth.AuthHelper;
import com.briravia.tweebr.login.LoginActivity;
import com.briravia.tweebr.model.CreateUserPostModel;
import com.briravia.tweebr.repository.VerifyUserRepository;
import com.briravia.tweebr.util.NetworkUtils;
import com.briravia.tweebr.util.PreferenceStore;

/**
 * Second sign-up step: the user types the code Cognito sent for the new account. A confirmed code
 * creates the user on the backend, marks the user registered and opens the login screen.
 */
public class GetVerificationCodeActivity extends BaseActivity implements VerifyUserRepository.VerifyUserCallback {

    /**
     * Intent extra keys that the launching screen must fill; a missing extra is read as null.
     */
    public static final String EXTRA_EMAIL = "com.briravia.tweebr.extra.EMAIL";
    public static final String EXTRA_PHONE = "com.briravia.tweebr.extra.PHONE";
    public static final String EXTRA_NAME = "com.briravia.tweebr.extra.NAME";
    public static final String EXTRA_AWS_USER_ID = "com.briravia.tweebr.extra.AWS_USER_ID";

    private LinePinField codeField;
    private Button verifyButton;
    private TextView resendText;
    /**
     * Created in onCreate and not cancelable, so the user can't dismiss it while a request runs.
     */
    private ProgressDialog progressDialog;

    private String email;
    private String phone;
    private String name;
    /**
     * Cognito user name, used both to look up the CognitoUser and as the Cognito identifier sent
     * to the backend.
     */
    private String awsUserId;

    /**
     * Passes this activity as the callback, so the repository answers through onVerified and
     * onVerifyFailed.
     */
    private final VerifyUserRepository repository = new VerifyUserRepository(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists from API 23 (M) on; older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_get_verification_code);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        Intent intent = getIntent();
        email = intent.getStringExtra(EXTRA_EMAIL);
        phone = intent.getStringExtra(EXTRA_PHONE);
        name = intent.getStringExtra(EXTRA_NAME);
        awsUserId = intent.getStringExtra(EXTRA_AWS_USER_ID);

        ((TextView) findViewById(R.id.text_code_sent)).setText(getResources().getString(R.string.verification_code_sent_to, phone));
        codeField = findViewById(R.id.line_pin_field);
        verifyButton = findViewById(R.id.button_verify);
        resendText = findViewById(R.id.text_resend_code);

        verifyButton.setOnClickListener(view -> onVerifyClick(view));
        resendText.setOnClickListener(view -> onResendClick(view));
        findViewById(R.id.image_back).setOnClickListener(view -> onBackClick(view));
    }

    /**
     * Builds a new user pool and user object on each call, so verify and resend each get their own
     * CognitoUser for awsUserId.
     */
    private CognitoUser getCognitoUser() {
        return AuthHelper.createUserPool(getApplicationContext()).getUser(awsUserId);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onVerifyClick(View view) {
        // A null field text becomes empty, and trim drops surrounding spaces before the length
        // check.
        String code = codeField.getText() == null ? "" : codeField.getText().toString().trim();
        // Only exactly six characters pass. For example, "12345" or "1234567" shows the
        // min-code-length message and sends nothing.
        if (code.length() != 6) {
            showErrorMessage(R.string.min_code_length);
        } else if (!NetworkUtils.isOnline(this)) {
            showErrorMessage(R.string.no_internet_connection);
        } else {
            showProgress(getResources().getString(R.string.verifying));
            // The false is the SDK's forced-alias-creation flag: confirmation fails rather than
            // moving an email or phone alias already held by another user.
            getCognitoUser().confirmSignUpInBackground(code, false, new GenericHandler() {
                @Override
                public void onSuccess() {
                    Log.e("cognito", "confirmed");
                    // The progress dialog stays up here, because the repository callback hides it.
                    createUser();
                }

                @Override
                public void onFailure(Exception exception) {
                    hideProgress();
                    showFailure(exception);
                }
            });
        }
    }

    private void onResendClick(View view) {
        if (!NetworkUtils.isOnline(this)) {
            showErrorMessage(R.string.no_internet_connection);
            return;
        }
        showProgress(getResources().getString(R.string.sending_otp));
        getCognitoUser().resendConfirmationCodeInBackground(new VerificationHandler() {
            @Override
            public void onSuccess(CognitoUserCodeDeliveryDetails details) {
                hideProgress();
                // Clears the old code so it isn't submitted once the new one is sent.
                codeField.setText("");
                // showErrorMessage only toasts a string resource, so it also carries this success
                // notice.
                showErrorMessage(R.string.verification_code_resent);
            }

            @Override
            public void onFailure(Exception exception) {
                hideProgress();
                showFailure(exception);
            }
        });
    }

    /**
     * The sign-up handler gives no Cognito sub, so the backend gets the Cognito user name in its
     * place; the password is the country code plus mobile number, as SignUpActivity set it.
     */
    private void createUser() {
        repository.verifyUser2(new CreateUserPostModel(email, phone, name, awsUserId, phone));
    }

    @Override
    public void onVerified() {
        hideProgress();
        // Saves the Cognito user name as the Cognito sub, matching what createUser sent to the
        // backend.
        PreferenceStore.saveCognitoSub(getApplicationContext(), awsUserId);
        showErrorMessage(R.string.verification_successful);
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes this screen, so pressing back on the login screen doesn't return to
        // code entry.
        finish();
    }

    @Override
    public void onVerifyFailed() {
        hideProgress();
        showErrorMessage(R.string.something_went_wrong);
    }

    private void showFailure(Exception exception) {
        // Service errors carry Cognito's own message text; other exceptions get their text from
        // AuthHelper.getErrorMessage.
        if (exception instanceof AmazonServiceException) {
            showMessage(((AmazonServiceException) exception).getErrorMessage());
        } else {
            showMessage(AuthHelper.getErrorMessage(exception));
        }
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void showErrorMessage(int stringResId) {
        showMessage(getResources().getString(stringResId));
    }

    /**
     * Cancels a dialog that is already showing before setting the new message, so a second request
     * reuses the one dialog.
     */
    private void showProgress(String message) {
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a visible dialog before the window goes away, so a request still running when
        // the activity ends doesn't leave its dialog attached.
        hideProgress();
        super.onDestroy();
    }
}
