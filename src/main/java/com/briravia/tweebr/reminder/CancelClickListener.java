/*
 * Click listener that only dismisses the dialog it was built with; ReminderAdapter uses it for the
 * delete dialog's cancel button.
 */
package com.briravia.tweebr.reminder;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    final public void onClick(View view) {
        dialog.dismiss();
    }
}
