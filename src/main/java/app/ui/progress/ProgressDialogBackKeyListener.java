package app.ui.progress;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the back key so the progress dialog cannot be dismissed with it.
 */
public final class ProgressDialogBackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the event. Every other key returns false and gets the dialog's
        // default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
