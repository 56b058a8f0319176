/*
 * Draws a soft keyboard by painting each key of the attached Keyboard itself. Every key gets an
 * inset rounded background from the field paint, then either its centred label in a bold 28-pixel
 * text paint or its icon stretched to the key bounds. The background colour depends on whether the
 * key is pressed and on its first code, so some keys stand out. All three constructors end in
 * initPaint, which onDraw relies on for the background paint, and showWithAnimation attaches an
 * animation that makes the view visible when it ends.
 */
package com.briravia.tweebr.edit.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;

public class CustomKeyboardView extends KeyboardView {
    private int textColor = 0xff3c00f0;
    /**
     * Background for keys whose first code is in the set checked in onDraw, or whose text is a
     * single space.
     */
    private int specialKeyColor = 0xffddd4f1;
    /**
     * Background of a key while it is pressed; its text then turns white.
     */
    private int pressedColor = 0xff876fd0;
    private Paint paint;

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }

    /**
     * The negative vertical offset lifts the shadow half a pixel above each background; the white
     * colour is replaced in onDraw before every key is drawn.
     */
    private void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2f, 0f, -0.5f, Color.BLACK);
    }

    /**
     * Visibility is set only in onAnimationEnd, and the animation is only attached with
     * setAnimation here, not started.
     */
    public void showWithAnimation(Animation animation) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        setAnimation(animation);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A fresh text paint per frame keeps the field paint for backgrounds only; this local name
        // hides the field, so this.paint below means the background paint.
        Paint paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(28);
        paint.setColor(textColor);

        for (int i = 0; i < getKeyboard().getKeys().size(); ++i) {
            Keyboard.Key k = getKeyboard().getKeys().get(i);
            Rect rect = new Rect();
            // Keys without a label leave rect empty; its width is only used when a label is drawn.
            if (k.label != null) {
                paint.getTextBounds(k.label.toString(), 0, k.label.length(), rect);
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // strike is the full line height; adding half of it to the key's vertical centre sets
            // the text baseline.
            float strike = fm.descent - fm.ascent;
            if (k.pressed) {
                Log.e("codes", k.codes[0] + "");
                this.paint.setColor(pressedColor);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(textColor);
                // Codes 66 and 67 equal KeyEvent.KEYCODE_ENTER and KEYCODE_DEL, and -113, -112,
                // -107 and -106 are among the codes KeyboardActionForwarder turns into page
                // switches; these keys and a single-space key get specialKeyColor, as the ternary
                // applies to the whole || chain.
                this.paint.setColor(k.codes[0] == 66 ||
                        k.codes[0] == 67 || k.codes[0] == -113 || k.codes[0] == -106
                        || k.codes[0] == -107 || k.codes[0] == -112
                        || k.text != null && k.text.toString().equals(" ") ? specialKeyColor : Color.WHITE);
            }

            // Each background is inset 4 px on every side with 8 px corner radii, leaving an 8 px
            // gap between neighbouring keys.
            canvas.drawRoundRect(k.x + 4, k.y + 4, (k.x + k.width - 4), (k.y + k.height - 4),
                    8, 8, this.paint);
            if (null != k.label) {
                // With integer halves, a key at x 0 and width 100 with a 40 px wide label starts
                // its text at 0 + 50 - 20 = 30.
                canvas.drawText(k.label.toString(), k.x + k.width / 2 - rect.width() / 2, k.y + k.height / 2 + strike / 2, paint);
            } else if (k.icon != null) {
                k.icon.setBounds(k.x, k.y, k.x + k.width, k.y + k.height);
                k.icon.draw(canvas);
            }
        }
    }

}
