/*
 * Cancels a Lottie animation when a dialog is dismissed; ReminderAdapter attaches it to the delete
 * dialog so the success animation stops once the dialog closes.
 */
package com.briravia.tweebr.reminder;

import android.content.DialogInterface;

import com.airbnb.lottie.LottieAnimationView;

final class AnimationStopListener implements DialogInterface.OnDismissListener {
    final LottieAnimationView animationView;

    AnimationStopListener(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    final public void onDismiss(DialogInterface dialog) {
        animationView.cancelAnimation();
    }
}
