package com.briravia.tweebr.edit.keyboard;

import android.annotation.SuppressLint;
import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;

import com.briravia.tweebr.R;

/**
 * Maps the keyboard's key codes to callback actions; codes with no case here are ignored.
 */
public final class KeyboardActionForwarder implements KeyboardView.OnKeyboardActionListener {

    private final KeyboardActionCallback callback;

    public KeyboardActionForwarder(KeyboardActionCallback keyboardActionCallback) {
        callback = keyboardActionCallback;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Each negative code loads another keyboard page from XML; the page keys for Hindi and
        // Kannada get the special colour in CustomKeyboardView.
        switch (primaryCode) {
            case -123: // switching to telugu first page
                callback.switchKeyboard(R.xml.kbd_tel1);
                break;
            case -122: // switching to telugu second page
                callback.switchKeyboard(R.xml.kbd_tel2);
                break;
            case -119: // switching to bengali first page
                callback.switchKeyboard(R.xml.kbd_ben1);
                break;
            case -118: // switching to bengali second page
                callback.switchKeyboard(R.xml.kbd_ben2);
                break;
            case -113: // switching to kannada first page
                callback.switchKeyboard(R.xml.kbd_knd1);
                break;
            case -112: // switching to kannada second page
                callback.switchKeyboard(R.xml.kbd_knd2);
                break;
            case -115: // switching to tamil first page
                callback.switchKeyboard(R.xml.kbd_tam1);
                break;
            case -114: // switching to tamil second page
                callback.switchKeyboard(R.xml.kbd_tam2);
                break;
            case -107: // switching to hindi first page
                callback.switchKeyboard(R.xml.kbd_hin1);
                break;
            case -106: // switching to hindi second page
                callback.switchKeyboard(R.xml.kbd_hin2);
                break;

            case -111: // switching to marathi first page
                callback.switchKeyboard(R.xml.kbd_mar1);
                break;

            case -110: // switching to marathi second page
                callback.switchKeyboard(R.xml.kbd_mar2);
                break;
            // Enter and delete are sent as key down events flagged as coming from a soft keyboard,
            // without a matching key up.
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DEL:
                long eventTime = System.currentTimeMillis();
                KeyEvent event = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                callback.sendKeyEvent(event);
                break;
        }
    }

    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onRelease(int i) {

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onText(CharSequence text) {
        // A null text is ignored, so the callback never receives null.
        if (text != null) {
            callback.commitText(text);
        }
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
