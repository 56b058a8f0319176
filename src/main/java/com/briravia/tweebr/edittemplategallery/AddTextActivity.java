/*
 * Collects text for a template, typed on the system keyboard or on an in-app keyboard layout for
 * the chosen language, or dictated by speech, and returns it Base64-encoded together with a style
 * type. The language spinner drives the screen: its position picks the placeholder labels, the
 * speech-recognition language tag, and whether the custom KeyboardView or the system input method
 * is used. The heading, sub heading and body tabs set textType and the edit text size, and save
 * packs text and type into the result intent. KeyboardActionHandler turns custom key presses into
 * layout page switches, Enter/Delete key events, or text inserted at the cursor.
 */
package com.briravia.tweebr.edittemplategallery;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.edit.keyboard.CustomKeyboardView;
import com.briravia.tweebr.util.PreferenceStore;
import com.briravia.tweebr.views.CustomEditText;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class AddTextActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, CustomEditText.OnTouchUpListener {
    private Spinner languageSpinner;
    private CustomKeyboardView keyboardView;
    private TextView headingView;
    private TextView subHeadingView;
    private TextView bodyView;
    private CustomEditText editText;
    /**
     * Spinner positions 0 to 6; the three label arrays, getLanguageTag, updateKeyboard and
     * getSavedLanguageIndex are all indexed by this same position, so they must keep the same
     * order.
     */
    private String[] languageNames = new String[]{"English", "हिंदी", "मराठी", "বাঙালি", "தமிழ்", "తెలుగు", "ಕನ್ನಡ"};
    /**
     * Recognition language sent with the speech intent; refreshed from getLanguageTag on every
     * spinner selection.
     */
    private String languageTag = "en-IN";
    /**
     * One placeholder per spinner position; updateLabels indexes this and the next two arrays
     * directly, so each needs as many entries as languageNames.
     */
    private String[] headingLabels = new String[]{"Add Heading",
            "\u0936\u0940\u0930\u094d\u0937\u0915 \u091c\u094b\u0921\u093c\u0947\u0902",
            "\u092e\u0925\u0933\u093e \u091c\u094b\u0921\u093e",
            "\u09b6\u09bf\u09b0\u09cb\u09a8\u09be\u09ae \u09af\u09cb\u0997 \u0995\u09b0\u09c1\u09a8",
            "\u0ba4\u0bb2\u0bc8\u0baa\u0bcd\u0baa\u0bc1 \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd",
            "\u0c36\u0c40\u0c30\u0c4d\u0c37\u0c3f\u0c15\u0c28\u0c41 \u0c1c\u0c4b\u0c21\u0c3f\u0c02\u0c1a\u0c02\u0c21\u0c3f",
            "\u0cb6\u0cc0\u0cb0\u0ccd\u0cb7\u0cbf\u0c95\u0cc6 \u0cb8\u0cc7\u0cb0\u0cbf\u0cb8\u0cbf"};
    private String[] subHeadingLabels = new String[]{"Add Sub Heading",
            "\u0909\u092a \u0936\u0940\u0930\u094d\u0937\u0915 \u091c\u094b\u0921\u093c\u0947\u0902",
            "\u0909\u092a \u0936\u0940\u0930\u094d\u0937\u0915 \u091c\u094b\u0921\u093e",
            "\u09b8\u09be\u09ac \u09b6\u09bf\u09b0\u09cb\u09a8\u09be\u09ae \u09af\u09cb\u0997 \u0995\u09b0\u09c1\u09a8",
            "\u0ba4\u0bc1\u0ba3\u0bc8 \u0ba4\u0bb2\u0bc8\u0baa\u0bcd\u0baa\u0bc1 \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd",
            "\u0c38\u0c2c\u0c4d \u0c36\u0c40\u0c30\u0c4d\u0c37\u0c3f\u0c15\u0c28\u0c3f \u0c1c\u0c4b\u0c21\u0c3f\u0c02\u0c1a\u0c02\u0c21\u0c3f",
            "\u0c89\u0caa \u0cb6\u0cbf\u0cb0\u0ccb\u0ca8\u0cbe\u0cae\u0cc6 \u0cb8\u0cc7\u0cb0\u0cbf\u0cb8\u0cbf"};
    private String[] bodyLabels = new String[]{"Add Body Text",
            "\u092c\u0949\u0921\u0940 \u091f\u0947\u0915\u094d\u0938\u094d\u091f \u091c\u094b\u0921\u093c\u0947\u0902",
            "\u092c\u0949\u0921\u0940 \u092e\u091c\u0915\u0942\u0930 \u091c\u094b\u0921\u093e",
            "\u09ac\u09a1\u09bf \u099f\u09c7\u0995\u09cd\u09b8\u099f \u09af\u09cb\u0997 \u0995\u09b0\u09c1\u09a8",
            "\u0b89\u0b9f\u0bb2\u0bcd \u0b89\u0bb0\u0bc8 \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd",
            "\u0c2c\u0c3e\u0c21\u0c40 \u0c1f\u0c46\u0c15\u0c4d\u0c38\u0c4d\u0c1f\u0c4d \u0c1c\u0c4b\u0c21\u0c3f\u0c02\u0c1a\u0c02\u0c21\u0c3f",
            "\u0ca6\u0cc7\u0cb9 \u0caa\u0ca0\u0ccd\u0caf \u0cb8\u0cc7\u0cb0\u0cbf\u0cb8\u0cbf"};
    /**
     * Loaded once and reused by showKeyboard each time the hidden keyboard is revealed.
     */
    private Animation slideAnimation;
    /**
     * 1 heading, 2 sub heading, 3 body; starts as body and is returned with the saved text.
     */
    private int textType = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        languageSpinner = findViewById(R.id.spinner_language);
        ArrayAdapter<String> aa = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, languageNames);
        languageSpinner.setAdapter(aa);
        languageSpinner.setOnItemSelectedListener(this);
        keyboardView = (CustomKeyboardView) findViewById(R.id.keyboardView);
        // Turns off the popup that would otherwise enlarge each pressed key.
        keyboardView.setPreviewEnabled(false);
        slideAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_from_bottom);
        editText = (CustomEditText) findViewById(R.id.edit_add);
        // Touch-up events on the edit text arrive in onTouchUp, which picks the keyboard to show.
        editText.setCallback(this);
        headingView = findViewById(R.id.text_head);
        headingView.setOnClickListener(this::onHeadingClicked);
        subHeadingView = findViewById(R.id.text_sub);
        subHeadingView.setOnClickListener(this::onSubHeadingClicked);
        bodyView = findViewById(R.id.text_body);
        bodyView.setOnClickListener(this::onBodyClicked);
        findViewById(R.id.image_close).setOnClickListener(this::onCloseClicked);
        findViewById(R.id.ll_save).setOnClickListener(this::onSaveClicked);
        findViewById(R.id.ll_voice).setOnClickListener(this::onVoiceClicked);
        keyboardView.setOnKeyboardActionListener(new KeyboardActionHandler(editText, keyboardView));
        // Set after every listener is attached, so the onItemSelected call it leads to applies
        // labels, speech tag and keyboard for the saved language.
        languageSpinner.setSelection(getSavedLanguageIndex());
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // updateLabels uses i, while getLanguageTag and updateKeyboard read the spinner's selected
        // position, which holds the same value here.
        updateLabels(i);
        languageTag = getLanguageTag();
        updateKeyboard();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onTouchUp() {
        // English uses the system input method; every other language reveals the custom keyboard,
        // here without the slide animation.
        if (languageSpinner.getSelectedItemPosition() == 0) {
            showSoftInput2();
        }else{
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches startSpeechRecognition; cancelled or other results change
        // nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> mSpeechResult = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the top-ranked result is appended, with nothing in between: "hello"
                // followed by a result "world" gives "helloworld".
                editText.setText(editText.getText().toString() + mSpeechResult.get(0));
                // Moves the cursor to the end so typing continues after the dictated text.
                editText.setSelection(editText.getText().toString().length());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first Back only dismisses the custom keyboard; a second one falls through to the
        // default handling, which sets no text result.
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private void onVoiceClicked(View view) {
        keyboardView.setVisibility(View.GONE);
        startSpeechRecognition();
    }

    /**
     * Clears the highlight and marker from all three tabs before marking textView, so exactly one
     * tab shows as selected.
     */
    private void selectStyle(TextView textView) {
        headingView.setBackgroundResource(0);
        headingView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_expand_less_black_24dp, 0, 0, 0);
        subHeadingView.setBackgroundResource(0);
        subHeadingView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_expand_less_black_24dp, 0, 0, 0);
        bodyView.setBackgroundResource(0);
        bodyView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_expand_less_black_24dp, 0, 0, 0);
        textView.setBackgroundResource(R.drawable.add_text_bg);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_done_black_24dp, 0, 0, 0);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void onSaveClicked(View view) {
        // Base64.DEFAULT wraps lines and ends with a newline, so the receiver has to Base64-decode
        // and read UTF-8 to get the text back; for example "Hi" becomes "SGk=" plus a newline.
        String encodedText = Base64.encodeToString(editText.getText().toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

        Intent textResult = new Intent();
        textResult.putExtra("com.briravia.tweebr.extra.TEXT", encodedText);
        textResult.putExtra("com.briravia.tweebr.extra.TEXT_TYPE", textType);
        // The result must be set before finish for the caller to receive it.
        this.setResult(RESULT_OK, textResult);
        finish();
    }

    private void onCloseClicked(View view) {
        // Finishing without setResult hands the caller RESULT_CANCELED.
        finish();
    }

    private void updateLabels(int position) {
        // position must lie within 0 to 6, the bounds of each label array.
        headingView.setText(headingLabels[position]);
        subHeadingView.setText(subHeadingLabels[position]);
        bodyView.setText(bodyLabels[position]);
    }

    private void onBodyClicked(View v) {
        this.selectStyle(bodyView);
        // Body keeps type 3, the initial value, at 14sp; sub heading uses type 2 at 18sp and
        // heading type 1 at 22sp.
        textType = 3;
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    private void onSubHeadingClicked(View view) {
        selectStyle(subHeadingView);
        textType = 2;
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    private void onHeadingClicked(View v) {
        textType = 1;
        selectStyle(headingView);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
    }

    private void showKeyboard() {
        // Animates only from GONE, so choosing another language while the keyboard is up does not
        // replay the slide.
        if (keyboardView.getVisibility() == View.GONE) {
            keyboardView.showWithAnimation(slideAnimation);
        }
    }

    private void updateKeyboard() {
        Keyboard keyboard = null;
        switch (languageSpinner.getSelectedItemPosition()) {
            case 0:
                // English hides the custom keyboard, asks for the system input method and focuses
                // the edit text, then returns before hideSoftInput below can run.
                keyboardView.setVisibility(View.GONE);
                showSoftInput2();
                editText.requestFocus();
                return;
            case 1:
                // Each other language starts on its page 1 layout; the page 2 layout is reached
                // through KeyboardActionHandler.onKey.
                keyboard = new Keyboard(this, R.xml.kbd_hin1);
                showKeyboard();
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setKeyboard(keyboard);
                break;
            case 2:
                keyboard = new Keyboard(this, R.xml.kbd_mar1);
                showKeyboard();
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setKeyboard(keyboard);
                break;
            case 3:
                keyboard = new Keyboard(this, R.xml.kbd_ben1);
                showKeyboard();
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setKeyboard(keyboard);
                break;
            case 4:
                keyboard = new Keyboard(this, R.xml.kbd_tam1);
                showKeyboard();
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setKeyboard(keyboard);
                break;
            case 5:
                keyboard = new Keyboard(this, R.xml.kbd_tel1);
                showKeyboard();
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setKeyboard(keyboard);
                break;
            case 6:
                keyboard = new Keyboard(this, R.xml.kbd_knd1);
                showKeyboard();
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setKeyboard(keyboard);
                break;
        }
        // Reached only for positions 1 to 6: the chosen layout is applied again and the system
        // input method is hidden, so the two keyboards are not shown together.
        showKeyboard();
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setKeyboard(keyboard);
        hideSoftInput();
    }

    private void showSoftInput2() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 is a plain request for the system input method to show for editText.
        imm.showSoftInput(editText, 0);
    }

    private void hideSoftInput() {
        // Stops the system keyboard from popping up again when the edit text is tapped or
        // refocused while a custom layout is in use.
        editText.setShowSoftInputOnFocus(false);
        View view = this.getCurrentFocus();
        // With no focused view there is no window token to hide against, so only the focus flag
        // above changes.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void startSpeechRecognition() {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // Follows the spinner, e.g. position 1 sends "hi-IN".
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            // Up to three candidates are requested, but onActivityResult reads only the first.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            String errorMessage = "Sorry! Your device doesn't support speech input";
            showToast(errorMessage);
        }
    }

    /**
     * Created once in onCreate with the activity's edit text and keyboard view; as an inner class
     * it builds layouts and dispatches key events through AddTextActivity.this.
     */
    private class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
        private EditText editText;
        private CustomKeyboardView keyboardView;

        KeyboardActionHandler(EditText editText, CustomKeyboardView keyboardView) {
            this.editText = editText;
            this.keyboardView = keyboardView;
        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Negative codes switch between the layout pages of a language; 66 and 67 forward Enter and Delete
            Keyboard keyboard = null;
            // Each language owns two adjacent codes: the higher loads its page 2 layout and the
            // one below loads page 1, e.g. -106 shows kbd_hin2 and -107 returns to kbd_hin1. Codes
            // not listed do nothing here.
            switch (primaryCode) {
                case -118:
                    keyboard = new Keyboard(AddTextActivity.this, R.xml.kbd_ben2);
                    keyboardView.setKeyboard(keyboard);
                    break;
                case -106:
                    keyboard = new Keyboard(AddTextActivity.this, R.xml.kbd_hin2);
                    keyboardView.setKeyboard(keyboard);
                    break;
                case -119:
                    keyboard = new Keyboard(AddTextActivity.this, R.xml.kbd_ben1);
                    keyboardView.setKeyboard(keyboard);
                    break;
                case -107:
                    keyboard = new Keyboard(AddTextActivity.this, R.xml.kbd_hin1);
                    keyboardView.setKeyboard(keyboard);
                    break;
                case -123:
                    keyboard = new Keyboard(AddTextActivity.this, R.xml.kbd_tel1);
                    keyboardView.setKeyboard(keyboard);
                    break;
                case -122:
                    keyboard = new Keyboard(AddTextActivity.this, R.xml.kbd_tel2);
                    keyboardView.setKeyboard(keyboard);
                    break;
                case -113:
                    keyboard = new Keyboard(AddTextActivity.this, R.xml.kbd_knd1);
                    keyboardView.setKeyboard(keyboard);
                    break;
                case -112:
                    keyboard = new Keyboard(AddTextActivity.this, R.xml.kbd_knd2);
                    keyboardView.setKeyboard(keyboard);
                    break;
                case -111:
                    keyboard = new Keyboard(AddTextActivity.this, R.xml.kbd_mar1);
                    keyboardView.setKeyboard(keyboard);
                    break;
                case -110:
                    keyboard = new Keyboard(AddTextActivity.this, R.xml.kbd_mar2);
                    keyboardView.setKeyboard(keyboard);
                    break;
                case 66:
                case 67:
                    // primaryCode doubles as the Android key code, and the event travels through
                    // the activity's dispatchKeyEvent to the focused view; only a down event is
                    // built.
                    long eventTime = System.currentTimeMillis();
                    KeyEvent event = new KeyEvent(eventTime, eventTime,
                            KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    dispatchKeyEvent(event);
                    break;
                case -115:
                    keyboard = new Keyboard(AddTextActivity.this, R.xml.kbd_tam1);
                    keyboardView.setKeyboard(keyboard);
                    break;
                case -114:
                    keyboard = new Keyboard(AddTextActivity.this, R.xml.kbd_tam2);
                    keyboardView.setKeyboard(keyboard);
                    break;
            }
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onText(CharSequence charSequence) {
            // Text goes in at the selection end: "abcd" with the cursor at 2 and input "X" becomes
            // "abXcd", with the cursor moved to 3.
            int start = editText.getSelectionEnd();
            String beforeStr = editText.getText().toString();
            String afterStr = "";
            // With the cursor at the end, beforeStr keeps the whole text and afterStr stays empty.
            if (start < beforeStr.length()) {
                beforeStr = beforeStr.substring(0, start);
                afterStr = editText.getText().toString().substring(start);
            }
            // setText replaces the entire content and moves the cursor, which is why the selection
            // is set again straight after.
            editText.setText(beforeStr + charSequence + afterStr);
            editText.setSelection(start + charSequence.length());
        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }
    }

    private String getLanguageTag() {
        // Any position outside 0 to 6, such as -1 when nothing is selected, keeps "en-IN".
        String languageTag = "en-IN";
        switch (languageSpinner.getSelectedItemPosition()) {
            case 0:
                languageTag = "en-IN";
                break;
            case 1:
                languageTag = "hi-IN";
                break;
            case 2:
                languageTag = "mr-IN";
                break;
            case 3:
                languageTag = "bn-IN";
                break;
            case 4:
                languageTag = "ta-IN";
                break;
            case 5:
                languageTag = "te-IN";
                break;
            case 6:
                languageTag = "kn-IN";
                break;
        }
        return languageTag;
    }

    private int getSavedLanguageIndex() {
        int index = 0;
        // The matching index into SUPPORTED_LANGUAGE_CODES is used as the spinner position, so
        // that array must list languages in languageNames order; an unmatched code falls back to
        // 0, English.
        String languageCode = PreferenceStore.getLangCode(getApplicationContext());
        for (int i = 0; i < PreferenceStore.SUPPORTED_LANGUAGE_CODES.length; i++) {
            if (languageCode.equals(PreferenceStore.SUPPORTED_LANGUAGE_CODES[i])) {
                index = i;
                break;
            }
        }
        return index;
    }
}
