/*
 * Wraps a recognition listener as a Kotlin no-argument function so it can be passed where a
 * Function0 callback is expected; invoking it asks the listener to display its dialog item.
 */
package app.assistant.dialog;

import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util.BaseAstDialogRecognitionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogRetryAction implements Function0<Unit> {

    public final BaseAstDialogRecognitionListener listener;
    public final int mode;

    public DialogRetryAction(BaseAstDialogRecognitionListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public Unit invoke() {
        // Every mode value, including ones other than 0 and 1, ends in displayDialogItem and
        // returns Unit.INSTANCE, so callers may pass any int.
        switch (mode) {
            case 0:
                this.listener.displayDialogItem();
                return Unit.INSTANCE;
            case 1:
                this.listener.displayDialogItem();
                return Unit.INSTANCE;
            default:
                this.listener.displayDialogItem();
                return Unit.INSTANCE;
        }
    }
}
