package com.zalvadex.mobile.android.driver.widget;

import android.content.DialogInterface;

import callbacks.ChargeEndDismissListener;
import app.zalvadex.ui.StationSocketClickListener;

/**
 * Dismiss handler whose obj type depends on type: 0 expects a StationSocketClickListener, anything
 * else a ChargeEndDialog.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final Object obj;

    public DialogDismissListener(Object obj, int i) {
        this.type = i;
        this.obj = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.type != 0) {
            ChargeEndDialog chargeEndDialog = (ChargeEndDialog) this.obj;
            ChargeEndDismissListener dismissListener = chargeEndDialog.dialogHelper;
            // The helper is optional; with none set, dismissing the charge-end dialog does nothing
            // more.
            if (dismissListener != null) {
                dismissListener.onDismiss(chargeEndDialog);
                return;
            }
            return;
        }
        ((StationSocketClickListener) this.obj).onClick(null);
    }
}
