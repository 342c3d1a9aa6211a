/*
 * Holds a modifier, a click callback and a changed mask so Compose can render one of two error
 * views again: kind 0 draws the invoice item error, and any other kind draws the smart settings
 * error. Both branches set the low bit on the stored mask and pass it through updateChangedFlags
 * before the call.
 */
package app.ui.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.view.home.invoice.InvoiceItemViewKt;
import com.zalvadex.mobile.libraries.compose.ui.view.home.tormeVik.ProfileSmartSettingsErrorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModifierCallbackLambda implements Function2 {
    // Selects which composable invoke() renders
    public final int kind;
    public final int changed;
    public final Function0 onClick;
    public final Modifier modifier;

    public ModifierCallbackLambda(Modifier modifier, Function0 onClick, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                int invoiceFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                InvoiceItemViewKt.InvoiceItemError(this.modifier, this.onClick, composer, invoiceFlags);
                return Unit.INSTANCE;
            default:
                int errorFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // An extra int argument is passed as 0 here, which the invoice branch's call does
                // not take.
                ProfileSmartSettingsErrorKt.ProfileSmartSettingsError(this.modifier, this.onClick, composer, errorFlags, 0);
                return Unit.INSTANCE;
        }
    }
}
