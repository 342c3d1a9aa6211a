/*
 * Renders one of three modifier-only composables again from a captured modifier and changed mask:
 * kind 0 draws the invoice item placeholder, kind 1 the flavor logo, and any other kind the
 * horizontal scroll indicator. The changed argument supplied at call time is only unboxed in each
 * branch; the value passed on is the stored mask with its low bit set, run through
 * updateChangedFlags.
 */
package app.ui.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.basic.FlavorLogoKt;
import com.zalvadex.mobile.libraries.compose.ui.view.HorizontalScrollIndicatorKt;
import com.zalvadex.mobile.libraries.compose.ui.view.home.invoice.InvoiceItemViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierContentLambda implements Function2 {
    // Selects which composable invoke() renders
    public final int kind;
    public final int changed;
    public final Modifier modifier;

    public ModifierContentLambda(Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        Integer changedValue = (Integer) changedArg;
        // Values other than 0 and 1, negatives included, fall to the scroll indicator, so a kind
        // of 2 or of 7 draws it.
        switch (kind) {
            case 0:
                changedValue.intValue();
                Modifier invoiceModifier = this.modifier;
                int invoiceChanged = this.changed;
                // A stored mask of 4 reaches updateChangedFlags as 5 here; the same OR is repeated
                // in the other two branches.
                InvoiceItemViewKt.InvoiceItemPlaceholder(invoiceModifier, composer, RecomposeScopeImplKt.updateChangedFlags(invoiceChanged | 1));
                return Unit.INSTANCE;
            case 1:
                changedValue.intValue();
                Modifier logoModifier = this.modifier;
                int logoChanged = this.changed;
                FlavorLogoKt.FlavorLogo(logoModifier, composer, RecomposeScopeImplKt.updateChangedFlags(logoChanged | 1));
                return Unit.INSTANCE;
            default:
                changedValue.intValue();
                Modifier indicatorModifier = this.modifier;
                int indicatorChanged = this.changed;
                HorizontalScrollIndicatorKt.HorizontalScrollIndicator(indicatorModifier, composer, RecomposeScopeImplKt.updateChangedFlags(indicatorChanged | 1));
                return Unit.INSTANCE;
        }
    }
}
