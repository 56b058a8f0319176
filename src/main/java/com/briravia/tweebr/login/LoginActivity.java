/*
 * Runs the phone-number-and-OTP login screen: the user enters a country code and a ten-digit
 * number, the action button passes them to LoginPresenter, and the presenter calls back through
 * LoginPresenter.LoginView. Those callbacks switch the form to OTP entry, show progress or toasts,
 * reset the form, or finish with a saved session. The button text and the sign-up link text double
 * as the screen's mode, so onClick, onBackPressed and showOtpInput branch by comparing them with
 * string resources. A Handler-driven countdown on the link controls when a new OTP can be
 * requested, and a popup menu saves a language and restarts the screen.
 */
package com.briravia.tweebr.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.poovam.pinedittextfield.LinePinField;
import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.adapter.LanguageAdapter;
import com.briravia.tweebr.firebase.LanguageTopics;
import com.briravia.tweebr.util.NetworkUtils;
import com.briravia.tweebr.util.PreferenceStore;
import com.briravia.tweebr.model.login.LoginResponseModel;
import com.briravia.tweebr.signup.SignUpActivity;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        LoginPresenter.LoginView {

    /**
     * Created with this activity as its LoginView, so every presenter result arrives through the
     * overridden view methods below.
     */
    private final LoginPresenter authPresenter = new LoginPresenter(this);
    private TextView signUpLink;
    private Button actionButton;
    private TextInputEditText phoneInput, countryCodeInput;
    private Handler timerHandler = new Handler();
    /**
     * Remaining countdown time, starting at 1:29; both values are restored when the countdown
     * reaches 0:00 and in resetLoginForm, so each OTP request starts from the same point.
     */
    private int minutesLeft = 1, secondsLeft = 29;
    // Counts down the OTP resend timer once per second
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // When the seconds wrap below zero, they roll over to 59. After 1:00, the next
            // tick shows 0:59, so the timer runs for one and a half minutes in total.
            secondsLeft--;
            if (secondsLeft == -1) {
                secondsLeft = 59;
                minutesLeft--;
            }
            // Reaching 0:00 restores 1:29 for the next round, stops rescheduling and shows the
            // resend text, which is what lets a tap on the link request a new OTP in onClick.
            if (minutesLeft == 0 && secondsLeft == 0) {
                minutesLeft = 1;
                secondsLeft = 29;
                timerHandler.removeCallbacks(timerTask);
                signUpLink.setText(getResString(R.string.resend_otp));
            } else {
                // Minutes never exceed 1, so a fixed "0" prefix pads them; seconds below 10 get
                // their own zero, e.g. 0 minutes 5 seconds shows "00 : 05".
                signUpLink.setText(getResString(R.string.resend_otp_in) + " 0" + minutesLeft
                        + " : " + (secondsLeft < 10 ? "0" + secondsLeft : secondsLeft));
                // Reposting keeps the ticks going until 0:00 or until removeCallbacks runs in
                // resetLoginForm or onDestroy.
                timerHandler.postDelayed(timerTask, 1000);
            }
        }
    };
    private LinePinField otpInput;
    private LinearLayout phoneLayout;
    private ProgressDialog progressDialog;
    private String pushToken;
    private ImageView langIcon;
    private PopupMenu langMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_login);

        // The token arrives asynchronously; until storeInstanceToken gets a successful result,
        // pushToken stays null and getPushToken returns null.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(this::storeInstanceToken);
        signUpLink = findViewById(R.id.text_sign_up);
        actionButton = findViewById(R.id.btn_login);
        phoneInput = findViewById(R.id.edit_phone);

        signUpLink.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        otpInput = findViewById(R.id.line_pin_field);
        phoneLayout = findViewById(R.id.ll_phone);

        countryCodeInput = findViewById(R.id.edit_cc);
        countryCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps a leading plus in the country code: an emptied field becomes "+", and text
                // such as "91" becomes "+91" with the cursor after the plus. Each setText fires
                // this watcher again, but the new text already starts with "+", so the second pass
                // changes nothing and the recursion ends.
                if (editable.length() == 0) {
                    countryCodeInput.setText("+");
                    countryCodeInput.setSelection(countryCodeInput.getText().length());
                } else {
                    if (!(editable.toString().substring(0, 1).equals("+"))) {
                        countryCodeInput.setText("+" + editable);
                        countryCodeInput.setSelection(1);
                    }
                }
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        findViewById(R.id.image_back).setOnClickListener(this::closeScreen);

        langIcon = findViewById(R.id.image_lang);
        langMenu = new PopupMenu(this, langIcon);

        // Item titles come from LanguageAdapter.languageNames, and onLanguageSelected matches them
        // against literal strings, so both must spell each language identically.
        for (int i = 0; i < LanguageAdapter.languageNames.length; i++) {
            langMenu.getMenu().add(LanguageAdapter.languageNames[i]);
        }

        langMenu.setOnMenuItemClickListener(this::onLanguageSelected);

        langIcon.setOnClickListener(this::showLanguageMenu);
    }

    private void showLanguageMenu(View view) {
        langMenu.show();
    }

    private void storeInstanceToken(Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) return;

        this.pushToken = task.getResult().getToken();
    }

    /**
     * Saves the choice, then starts a fresh LoginActivity and finishes this one so the screen is
     * rebuilt after the preference change.
     */
    private void changeLanguage(String code, int lang_id) {

        PreferenceStore.saveLanguage(getApplicationContext(), code, lang_id);
        startActivity(new Intent(this, LoginActivity.class));
        finish();

        Log.e("lang_id", "" + code);

    }

    private boolean onLanguageSelected(MenuItem menuItem) {
        // A title with no matching case saves nothing; false is returned to the PopupMenu listener
        // in every case.
        switch (menuItem.getTitle().toString()) {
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
        return false;

    }

    private void closeScreen(View view) {
        finish();
    }

    private String getResString(int resId) {
        return getResources().getString(resId);
    }

    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            // With no focused view, a new unattached view is used; its window token is null, and
            // any exception from the call is ignored.
            if (view == null) view = new View(this);

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLoginSuccess(LoginResponseModel response, String number) {
        // The contributor user name is stored only for contributors and null otherwise. The topic
        // subscription reads the language id saved earlier, then HomeActivity opens with the
        // profile image as an extra.
        PreferenceStore.saveUserSession(getApplicationContext(), response.getEmail(),
                response.isContributor() ? response.getContributorUserName() : null,
                number, response.getFirst_name(), response.getLast_name());
        setResult(RESULT_OK);

        LanguageTopics.subscribe(PreferenceStore.getLangId(getApplicationContext()));

        startActivity(new Intent(this, HomeActivity.class).putExtra("profile_picture",
                response.getProfile_image()));
        finish();
    }

    public void showProgress(String message) {
        // Dismissing first lets a second call replace the message of a dialog that is already
        // visible.
        if (progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(int message) {
        showProgress(getResources().getString(message));
    }

    @Override
    public void showToast(int message) {
        showToast(getResources().getString(message));
    }

    @Override
    public void hideProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 1 rebuilds the screen; other results are
        // ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            recreate();
        }

    }

    @Override
    public void onBackPressed() {
        // Any button text other than the login string means the OTP step is showing, so back
        // returns to phone entry instead of leaving.
        if (!actionButton.getText().toString().equals(getResources().getString(R.string.login))) {
            resetLoginForm();
        } else super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.text_sign_up) {
            // The link text selects the action: resend only after the countdown has finished,
            // sign-up only in the initial state; while the countdown runs a tap does nothing.
            if (signUpLink.getText().equals(getResString(R.string.resend_otp))) {
                authPresenter.requestOtp(getApplicationContext());
            } else if (signUpLink.getText().equals(getResString(R.string.newsignup))) {
                startActivity(new Intent(this, SignUpActivity.class));
                finish();
            }
        }

        if (view.getId() == R.id.btn_login) {
            hideKeyboard();
            if (!NetworkUtils.isConnected(this)) {
                showToast(getResources().getString(R.string.no_internet_connection));
            } else {
                // In login mode the OTP box is cleared and the trimmed country code goes to the
                // presenter with the number; in OTP mode the entered code is sent for
                // verification.
                if (actionButton.getText().toString().equals(getResources().getString(R.string.login))) {
                    otpInput.setText("");
                    authPresenter.login2(getApplicationContext(), phoneInput.getText().toString(),
                            countryCodeInput.getText().toString().trim());
                } else {
                    authPresenter.verifyOtp(otpInput.getText().toString());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps the runnable from updating views of a destroyed activity.
        authPresenter.cancelLogin();
        timerHandler.removeCallbacks(timerTask);
        super.onDestroy();
    }

    @Override
    public String getPushToken() {
        return pushToken;
    }

    @Override
    public void showOtpInput() {
        // Acts only when the link shows the sign-up or resend text, so a challenge arriving while
        // the countdown runs does not post a second timer chain or reset the display.
        if (signUpLink.getText().equals(getResString(R.string.newsignup)) ||
                signUpLink.getText().equals(getResString(R.string.resend_otp))) {
            // The first tick comes a second later; the text set below shows the starting "01 : 29"
            // until then.
            timerHandler.postDelayed(timerTask, 1000);
            otpInput.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
            actionButton.setText(getResources().getString(R.string.verify));
            signUpLink.setText(getResString(R.string.resend_otp_in) + " 0" + minutesLeft
                    + " : " + (secondsLeft < 10 ? "0" + secondsLeft : secondsLeft));
        }
    }

    @Override
    public void resetLoginForm() {
        // Restores everything the mode checks read (timer values, visible layout, button text,
        // link text), so onClick and onBackPressed see login mode again.
        minutesLeft = 1;
        secondsLeft = 29;
        timerHandler.removeCallbacks(timerTask);
        otpInput.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.VISIBLE);
        phoneInput.setText("");
        actionButton.setText(getResources().getString(R.string.login));
        signUpLink.setText(getResString(R.string.newsignup));
    }


}
