package app.ui.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

/**
 * Requests the soft keyboard for the view when it runs.
 */
public final class ShowKeyboardRunnable implements Runnable {
    // Selects how the input method manager is obtained and which flags are used
    public final int kind;
    public final View view;

    public ShowKeyboardRunnable(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                View inputView = this.view;
                // The other branch looks the manager up by its service name and passes 0, which
                // means no flags.
                ContextCompat.getSystemService(inputView.getContext(), InputMethodManager.class).showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
                return;
            default:
                View targetView = this.view;
                ((InputMethodManager) targetView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(targetView, 0);
                return;
        }
    }
}
