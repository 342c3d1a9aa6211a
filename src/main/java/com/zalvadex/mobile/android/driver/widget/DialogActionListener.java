/*
 * Dismisses its dialog whichever button was clicked; the action given to the constructor is only
 * stored in the public field.
 */
package com.zalvadex.mobile.android.driver.widget;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogActionListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
