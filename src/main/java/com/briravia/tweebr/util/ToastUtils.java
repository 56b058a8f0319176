/*
 * Shows a short toast from either a string resource id or a plain message.
 */
package com.briravia.tweebr.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static final void showToastResource(Context context, int resId) {
        String toastMessage = context.getResources().getString(resId);
        showToast(context, toastMessage);
    }

    public static final void showToast(Context context, String message) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, message, 0).show();
    }
}
