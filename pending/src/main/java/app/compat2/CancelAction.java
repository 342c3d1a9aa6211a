/*
 * Runs one of two cancellation actions, chosen by kind, when a CancellationSignal fires. For kind
 * 0 it passes TextRange.b to e and then to f on the LegacyTextFieldState held in d of a
 * TextFieldSelectionManager. For any other kind it calls c(null) on a coroutine JobSupport. The
 * target is stored untyped and cast only inside onCancel, so a target of the wrong type fails
 * there with ClassCastException.
 */
package app.compat2;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.text.TextRange;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

public final class CancelAction implements CancellationSignal.OnCancelListener {
    /** Selects how the target is treated in {@link #onCancel()}. */
    public final int kind;
    public final Object target;

    public CancelAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel() {
        switch (this.kind) {
            case 0:
                TextFieldSelectionManager textFieldSelectionManager = (TextFieldSelectionManager) this.target;
                // A null manager makes kind 0 a no-op.
                if (textFieldSelectionManager != null) {
                    LegacyTextFieldState legacyTextFieldState = textFieldSelectionManager.d;
                    if (legacyTextFieldState != null) {
                        legacyTextFieldState.e(TextRange.b);
                    }
                    // d is read again before f rather than reused, so f is skipped if d is null by
                    // then.
                    LegacyTextFieldState legacyTextFieldState2 = textFieldSelectionManager.d;
                    if (legacyTextFieldState2 != null) {
                        legacyTextFieldState2.f(TextRange.b);
                        return;
                    }
                    return;
                }
                return;
            default:
                ((JobSupport) ((Job) this.target)).c(null);
                return;
        }
    }
}
