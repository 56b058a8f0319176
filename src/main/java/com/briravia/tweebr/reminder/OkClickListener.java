/*
 * Click listener that only dismisses its dialog; ReminderAdapter uses it for the OK button that
 * appears after a deletion.
 */
package com.briravia.tweebr.reminder;

import android.app.Dialog;
import android.view.View;

final class OkClickListener implements View.OnClickListener {
    final Dialog dialog;

    OkClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    final public void onClick(View view) {
        dialog.dismiss();
    }
}
