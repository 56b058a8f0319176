/*
 * Sign-up screen that collects email, mobile number and country code, checks them through
 * SignUpPresenter, and on success opens the verification screen with the contact details. The
 * presenter is created in the constructor and calls back through the SignUpView methods, which
 * show toasts and a non-cancelable progress dialog. A popup menu stores the chosen language and
 * restarts the screen. onDestroy cancels the presenter's pending work.
 */
package com.briravia.tweebr.signup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.textfield.TextInputEditText;
import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.adapter.LanguageAdapter;
import com.briravia.tweebr.login.LoginActivity;
import com.briravia.tweebr.signup.model.SignUpData;
import com.briravia.tweebr.util.NetworkUtils;
import com.briravia.tweebr.util.PreferenceStore;
import com.briravia.tweebr.verification.GetVerificationCodeActivity;

public class SignUpActivity extends BaseActivity implements SignUpPresenter.SignUpView {
    private TextInputEditText mobileField;
    private TextInputEditText passwordField;
    private TextInputEditText emailField;
    private TextInputEditText repeatPasswordField;
    private TextInputEditText countryCodeField;
    private Button signUpButton;
    private TextView signInText;
    private ProgressDialog progressDialog;
    private SignUpPresenter presenter;

    private ImageView langImage;
    private PopupMenu languageMenu;

    public SignUpActivity() {
        // The presenter is built before onCreate, but its callbacks use progressDialog, which
        // exists only once onCreate has run.
        presenter = new SignUpPresenter(this);
    }

    private void onLanguageClick(View view) {
        languageMenu.show();
    }

    /**
     * Saves the choice, then launches a new SignUpActivity and finishes this one, so the screen is
     * rebuilt from scratch.
     */
    private void changeLanguage(String code, int langId) {
        PreferenceStore.saveLanguage(getApplicationContext(), code, langId);
        Intent intent = new Intent(this, SignUpActivity.class);
        startActivity(intent);
        finish();
        Log.e("lang_id", "" + code);
    }

    private boolean onLanguageSelected(MenuItem item) {
        // Matches the menu title as a literal string. Each case uses the same index into
        // SUPPORTED_LANGUAGE_CODES and HomeActivity.languageIds; for example, the third title uses
        // index 2. The titles come from LanguageAdapter.languageNames, so a name not listed here
        // does nothing.
        switch (item.getTitle().toString()) {
            case "English":
                changeLanguage(PreferenceStore.SUPPORTED_LANGUAGE_CODES[0], HomeActivity.languageIds[0]);
                break;
            case "हिंदी":
                changeLanguage(PreferenceStore.SUPPORTED_LANGUAGE_CODES[1], HomeActivity.languageIds[1]);
                break;
            case "मराठी":
                changeLanguage(PreferenceStore.SUPPORTED_LANGUAGE_CODES[2], HomeActivity.languageIds[2]);
                break;
            case "বাঙালি":
                changeLanguage(PreferenceStore.SUPPORTED_LANGUAGE_CODES[3], HomeActivity.languageIds[3]);
                break;
            case "தமிழ்":
                changeLanguage(PreferenceStore.SUPPORTED_LANGUAGE_CODES[4], HomeActivity.languageIds[4]);
                break;
            case "తెలుగు":
                changeLanguage(PreferenceStore.SUPPORTED_LANGUAGE_CODES[5], HomeActivity.languageIds[5]);
                break;
            case "ಕನ್ನಡ":
                changeLanguage(PreferenceStore.SUPPORTED_LANGUAGE_CODES[6], HomeActivity.languageIds[6]);
                break;
        }
        // Returning false reports the click as not consumed, even after a language change.
        return false;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSignUpClick(View view) {
        // Offline taps never reach the presenter; they only show a toast.
        if (NetworkUtils.isOnline(this)) {
            attemptSignUp();
        } else {
            showErrorMessage(R.string.no_internet_connection);
        }
    }

    private void onSignInClick(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Email and mobile are sent exactly as typed, while the country code is trimmed. The
     * presenter's length checks therefore count any spaces in the mobile field.
     */
    private void attemptSignUp() {
        // Country code plus mobile number is passed as both password values
        presenter.signUp(new SignUpData(
                emailField.getText().toString(),
                mobileField.getText().toString(),
                countryCodeField.getText().toString().trim(),
                countryCodeField.getText().toString().trim() + mobileField.getText().toString().trim(),
                countryCodeField.getText().toString().trim() + mobileField.getText().toString().trim()
        ), getApplicationContext());
    }

    @Override
    public void onSignUpSuccess(SignUpData model, String awsUserId) {
        // The phone extra joins the trimmed country code, read again at callback time, with the
        // model's mobile. The NAME extra also carries the email.
        Intent intent = new Intent(this, GetVerificationCodeActivity.class);
        intent.putExtra("com.briravia.tweebr.extra.EMAIL", model.getEmail());
        intent.putExtra("com.briravia.tweebr.extra.PHONE", countryCodeField.getText().toString().trim() + model.getMobile());
        intent.putExtra("com.briravia.tweebr.extra.NAME", model.getEmail());
        intent.putExtra("com.briravia.tweebr.extra.AWS_USER_ID", awsUserId);
        startActivity(intent);
        finish();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(String message) {
        // Cancels a dialog that is already showing before resetting its message, so repeated calls
        // leave one dialog with the latest message.
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void showErrorMessage(int stringResId) {
        showMessage(getResources().getString(stringResId));
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog is showing. This matters because the presenter may call
        // hideProgress several times for one sign-up.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_sign_up);
        progressDialog = new ProgressDialog(this);
        // Back cannot dismiss the dialog, so only hideProgress ends it.
        progressDialog.setCancelable(false);

        signUpButton = findViewById(R.id.button_sign_up);
        mobileField = findViewById(R.id.edit_mobile_no);
        passwordField = findViewById(R.id.edit_password);
        emailField = findViewById(R.id.edit_email_id);
        repeatPasswordField = findViewById(R.id.edit_repeat_password);
        countryCodeField = findViewById(R.id.edit_cc);
        // Keeps a "+" in the country code: emptying the field refills it with "+" and moves the
        // cursor to the end. setText fires this watcher again, but the length is then 1, so it
        // stops there.
        countryCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    countryCodeField.setText("+");
                    countryCodeField.setSelection(countryCodeField.getText().length());
                }
            }
        });
        signInText = findViewById(R.id.text_sign_in);
        signInText.setOnClickListener(view -> onSignInClick(view));
        signUpButton.setOnClickListener(view -> onSignUpClick(view));
        findViewById(R.id.image_back).setOnClickListener(view -> onBackClick(view));

        langImage = findViewById(R.id.image_lang);
        languageMenu = new PopupMenu(this, langImage);
        // Items are added in languageNames order, with the names as titles that onLanguageSelected
        // later matches.
        for (int i = 0; i < LanguageAdapter.languageNames.length; i++) {
            languageMenu.getMenu().add(LanguageAdapter.languageNames[i]);
        }
        languageMenu.setOnMenuItemClickListener(item -> onLanguageSelected(item));
        langImage.setOnClickListener(view -> onLanguageClick(view));
    }

    @Override
    protected void onDestroy() {
        // Hides progress and cancels the code-resend request before the activity is destroyed.
        presenter.cancelSignUp();
        super.onDestroy();
    }
}
