/*
 * Builds window layout parameters that size a dialog to the full screen or to full width, starting
 * from a copy of the dialog window's current attributes so its other settings carry over.
 */
package com.briravia.tweebr.util;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

public final class DialogLayouts {
    public static final class DialogLayoutParams {
        private DialogLayoutParams() {
        }

        public final WindowManager.LayoutParams fullScreenParams(Dialog dialog) {

            WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();

            if (dialog.getWindow() != null) {

                Window window = dialog.getWindow();

                dialogParams.copyFrom(window.getAttributes());
                // -1 is MATCH_PARENT for both sides; a dialog with no window gets null instead.
                dialogParams.width = -1;
                dialogParams.height = -1;
                return dialogParams;
            } else {
                return null;
            }
        }

        public final WindowManager.LayoutParams matchWidthParams(Dialog dialog) {

            WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();

            // Assumes the dialog has a window; the -2 below is WRAP_CONTENT, so the height follows
            // the content.
            Window window = dialog.getWindow();

            dialogParams.copyFrom(window.getAttributes());
            dialogParams.width = -1;
            dialogParams.height = -2;

            return dialogParams;
        }

    }

    public final static DialogLayoutParams Companion = new DialogLayoutParams();
}
