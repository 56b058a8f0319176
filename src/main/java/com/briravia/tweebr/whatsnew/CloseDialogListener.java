/*
 * Click listener that dismisses the dialog it was built with, whatever view it is attached to.
 */
package com.briravia.tweebr.whatsnew;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
    final Dialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
