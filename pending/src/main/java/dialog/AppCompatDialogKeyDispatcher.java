/*
 * Adapts an AppCompatDialog to KeyEventDispatcher.Component for key dispatch.
 */
package dialog;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.KeyEventDispatcher;

public final class AppCompatDialogKeyDispatcher implements KeyEventDispatcher.Component {

    public final AppCompatDialog dialog;

    public AppCompatDialogKeyDispatcher(AppCompatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        // Hands the event to the dialog's f method and returns its result unchanged.
        return dialog.f(event);
    }

}
