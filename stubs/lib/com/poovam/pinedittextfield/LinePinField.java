/*
 * Stand-in for com.poovam.pinedittextfield.LinePinField of the pin-edittext-field library
 * (github.com/poovamraj/PinEditTextField), which no package registry serves. It keeps the part the
 * app uses (LoginActivity, EditProfileActivity, GetVerificationCodeActivity): an EditText for a
 * 6-digit numeric code, read back through getText(). The per-digit underlines the library draws
 * are left out.
 */
package com.poovam.pinedittextfield;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

public class LinePinField extends AppCompatEditText {

    private static final int NO_OF_FIELDS = 6;

    public LinePinField(Context context) {
        super(context);
        init();
    }

    public LinePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinePinField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(NO_OF_FIELDS)});
    }
}
