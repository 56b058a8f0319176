/*
 * Click listener that dismisses its dialog; WhatsNewActivity attaches it to the bookmark status
 * dialog's OK button.
 */
package com.briravia.tweebr.whatsnew;

import android.app.Dialog;
import android.view.View;

final class OkDialogListener implements View.OnClickListener {
    final Dialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    OkDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
