/*
 * An EditText that, on each touch release, first calls an optional touch-up listener, then
 * performs a click, and then hands the event to normal EditText touch handling.
 */
package com.briravia.tweebr.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {
    /**
     * Null until setCallback is called.
     */
    private OnTouchUpListener touchUpCallback;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // notify the callback and perform a click when the touch is released
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The listener is optional; without one the click is still performed.
                if (touchUpCallback != null) {
                    touchUpCallback.onTouchUp();
                }
                performClick();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Passing null removes the listener.
     */
    public void setCallback(OnTouchUpListener listener) {
        touchUpCallback = listener;
    }

    public interface OnTouchUpListener {
        void onTouchUp();
    }
}
