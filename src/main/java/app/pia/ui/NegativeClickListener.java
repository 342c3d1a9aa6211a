/*
 * Negative-button handler for the alerts built in PiaBaseFragment.showAlert; it forwards the click
 * to an optional DialogCallback's onNegative.
 */
package app.pia.ui;

import android.content.DialogInterface;

import androidx.annotation.Nullable;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final PiaBaseActivity.DialogCallback dialogCallback;

    public NegativeClickListener(@Nullable PiaBaseActivity.DialogCallback callback) {
        dialogCallback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if (dialogCallback != null) {
            dialogCallback.onNegative();
        }
        // The dialog is cancelled after the callback has run, and it is cancelled even when no
        // callback was given.
        dialog.cancel();
    }
}
