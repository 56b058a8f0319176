/*
 * Actions a keyboard listener hands to its host: committed text, key events and keyboard page
 * switches.
 */
package com.briravia.tweebr.edit.keyboard;

import android.view.KeyEvent;

public interface KeyboardActionCallback {
    void commitText(CharSequence charSequence);

    void sendKeyEvent(KeyEvent keyEvent);

    void switchKeyboard(int keyboardResId);
}
