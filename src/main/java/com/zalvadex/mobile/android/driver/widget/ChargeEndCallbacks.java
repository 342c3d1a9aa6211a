/*
 * Handles the callbacks of ChargeEndDialog in one class: request success, progress, completion and
 * error, plus rating-bar changes. The int type changes only two methods. In onError, type 1 hides
 * the savings area and any other type shows a toast. In onRatingChanged, type 5 always enables the
 * positive button and any other type checks both ratings. DialogButtonClickListener uses type 4
 * for rating-send success and type 5 for its error.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.content.DialogInterface;
import android.view.View;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import callbacks.ChargeEndDismissListener;

public final class ChargeEndCallbacks implements MaterialRatingBar.OnRatingChangeListener, SimpleApiCallback.OnComplete, SimpleApiCallback.OnError, SimpleApiCallback.OnProgress, SimpleApiCallback.OnSuccess {
    public final ChargeEndDialog dialog;
    public final int type;

    public ChargeEndCallbacks(ChargeEndDialog chargeEndDialog, int type) {
        this.type = type;
        this.dialog = chargeEndDialog;
    }

    @Override // com.zalvadex.mobile.core.service.SimpleApiCallback.OnSuccess
    public final void onSuccess(Object result) {
        // The dialogHelper is told before dismiss, so it receives the dialog while it is still
        // open. A null helper means the dialog is simply dismissed.
        ChargeEndDismissListener dismissListener = dialog.dialogHelper;
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        dialog.dismiss();
    }

    @Override // com.zalvadex.mobile.core.service.SimpleApiCallback.OnProgress
    public final void onProgress() {
        // The savings area and its progress text appear while the savings request runs.
        dialog.savingsContainer.setVisibility(View.VISIBLE);
        dialog.progressText.setVisibility(View.VISIBLE);
    }

    @Override // com.zalvadex.mobile.core.service.SimpleApiCallback.OnError
    public final void onError(ErrorType errorType, String errorMessage) {
        // Type 1 is the savings-request error, so that area is hidden. Any other type, such as 5
        // from the rating submission, shows the rating-send error toast instead.
        if (this.type != 1) {
            ((AndroidApplicationDisplayFactory) this.dialog.systemServiceLocator.applicationDisplayFactory).showLongToastResId(R.string.dialog_end_charging_rating_send_error);
        } else {
            this.dialog.savingsContainer.setVisibility(View.GONE);
        }
    }

    @Override // com.zalvadex.mobile.core.service.SimpleApiCallback.OnComplete
    public final void onComplete() {
        // The progress views are hidden whether the request succeeded or failed.
        dialog.progressText.setVisibility(View.GONE);
        // The calculating-savings spinner is hidden here, together with the text shown in
        // onProgress.
        dialog.progressCalculatingSavings.setVisibility(View.GONE);
    }

    @Override // me.zhanghai.android.materialratingbar.MaterialRatingBar.OnRatingChangeListener
    public final void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
        if (this.type != 5) {
            // Ratings are truncated to int before the check, so a half-star value such as 0.5
            // counts as 0.
            int chargerRating = (int) dialog.ratingBarCharger.getRating();
            int safetyRating = (int) dialog.ratingBarSafe.getRating();
            // The submit button is enabled only when both bars are at least 1. For example,
            // charger 3 with safety 0 disables it, and 3 with 2 enables it.
            if (chargerRating <= 0 || safetyRating <= 0) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                return;
            } else {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                return;
            }
        }
        // Type 5 enables the button whatever the ratings are.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
    }
}
