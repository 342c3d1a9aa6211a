/*
 * Forwards a dialog's dismissal to one of two targets. Type 0 fires the
 * StationSocketClickListener's click with a null view, so dismissing works like pressing that
 * button. Any other type passes the ChargeEndDialog to its dialogHelper, if one is set.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.content.DialogInterface;

import callbacks.ChargeEndDismissListener;
import app.zalvadex.ui.StationSocketClickListener;

/**
 * Dismiss handler whose target type depends on type: 0 expects a StationSocketClickListener, anything
 * else a ChargeEndDialog.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final Object target;

    public DialogDismissListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.type != 0) {
            // The dismissed DialogInterface itself is ignored, and only the stored target is used.
            ChargeEndDialog chargeEndDialog = (ChargeEndDialog) this.target;
            ChargeEndDismissListener dismissListener = chargeEndDialog.dialogHelper;
            // When no helper is set, the dismissal has no further effect.
            if (dismissListener != null) {
                dismissListener.onDismiss(chargeEndDialog);
                return;
            }
            return;
        }
        ((StationSocketClickListener) this.target).onClick(null);
    }
}
