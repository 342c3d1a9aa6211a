/*
 * Wraps a snackbar in a no-argument callback that dismisses it when invoked and returns Kotlin's
 * Unit; every value of kind leads to the same dismiss call, so kind does not change the outcome.
 */
package app.ui.actions;

import androidx.compose.material3.SnackbarData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SnackbarDismissAction implements Function0 {
    // Selects the branch taken by invoke()
    public final int kind;
    public final SnackbarData snackbarData;

    public SnackbarDismissAction(SnackbarData snackbarData, int kind) {
        this.kind = kind;
        this.snackbarData = snackbarData;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.snackbarData.dismiss();
                return Unit.INSTANCE;
            default:
                this.snackbarData.dismiss();
                return Unit.INSTANCE;
        }
    }
}
