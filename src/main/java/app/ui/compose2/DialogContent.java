/*
 * Captures the arguments of a ChargingDurationLimitDialog call and replays them when invoked with
 * a Composer and an Integer. The three Strings and the confirm callback go to the dialog exactly
 * as stored, together with the invoking composer and two int values captured at construction.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.DialogsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContent implements Function2 {
    
    public final String title;
    public final String subtitle;
    public final String message;
    public final Function0 onConfirm;
    /**
     * This is only the input for the flags derived in invoke, and the dialog never receives it in
     * raw form.
     */
    public final int changedBits;
    public final int changed;

    public DialogContent(String title, String subtitle, String message, Function0 onConfirm, int updateChanged, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.onConfirm = onConfirm;
        changedBits = updateChanged;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // arg1 must be a Composer and arg2 an Integer, or these casts throw ClassCastException.
        Composer composer = (Composer) arg1;
        int intValue = ((Integer) arg2).intValue();
        
        // Bit 0 is forced on before updateChangedFlags(), so 6 becomes 7. changed goes through unchanged.
        int updateChanged = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        // Every invoke passes the same captured values, so repeated calls produce identical dialog
        // arguments apart from the composer.
        DialogsKt.ChargingDurationLimitDialog(title, subtitle, message, onConfirm, composer, updateChanged, changed);
        return Unit.INSTANCE;
    }
}
