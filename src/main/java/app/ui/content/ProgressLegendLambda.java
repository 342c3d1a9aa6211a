/*
 * Renders one of four composables again from captured values, chosen by kind. Kinds 0 to 2 treat
 * arg as a modifier, first as the changed mask and second as a trailing int passed unchanged,
 * drawing the invoice loading list, the map progress surface or the bottom sheet progress view.
 * Kind 3, which the String constructor sets, treats arg as legend text, first as the value given
 * to LegendItemStatus and second as the changed mask. Each branch sets the low bit on its mask
 * before updateChangedFlags.
 */
package app.ui.content;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.view.BottomSheetProgressViewKt;
import com.zalvadex.mobile.libraries.compose.ui.view.home.invoice.InvoiceViewKt;
import com.zalvadex.mobile.libraries.compose.ui.view.map.MapLegendKt;
import com.zalvadex.mobile.libraries.compose.ui.view.map.MapProgressKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressLegendLambda implements Function2 {
    // Selects which composable invoke() renders; 3 is the map legend
    public final int kind;
    /**
     * Holds a Modifier for kinds 0 to 2 and a String for kind 3; invoke casts it by kind, so a
     * mismatch throws ClassCastException.
     */
    public final Object arg;
    public final int first;
    public final int second;

    public ProgressLegendLambda(int first, int second, int kind, Modifier modifier) {
        this.kind = kind;
        this.arg = modifier;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        Integer changedValue = (Integer) changedArg;
        switch (kind) {
            case 0:
                changedValue.intValue();
                Modifier invoiceModifier = (Modifier) this.arg;
                int invoiceChanged = this.first;
                InvoiceViewKt.InvoiceLoadingList(invoiceModifier, composer, RecomposeScopeImplKt.updateChangedFlags(invoiceChanged | 1), this.second);
                return Unit.INSTANCE;
            case 1:
                changedValue.intValue();
                Modifier progressModifier = (Modifier) this.arg;
                int progressChanged = this.first;
                MapProgressKt.MapProgressSurface(progressModifier, composer, RecomposeScopeImplKt.updateChangedFlags(progressChanged | 1), this.second);
                return Unit.INSTANCE;
            case 2:
                changedValue.intValue();
                Modifier sheetModifier = (Modifier) this.arg;
                int sheetChanged = this.first;
                BottomSheetProgressViewKt.BottomSheetProgressView(sheetModifier, composer, RecomposeScopeImplKt.updateChangedFlags(sheetChanged | 1), this.second);
                return Unit.INSTANCE;
            default:
                changedValue.intValue();
                // In this branch the roles of first and second swap: first is the legend value and
                // second is the mask, so a mask of 2 goes in as 3.
                String legendText = (String) this.arg;
                int legendValue = this.first;
                MapLegendKt.LegendItemStatus(legendValue, legendText, composer, RecomposeScopeImplKt.updateChangedFlags(this.second | 1));
                return Unit.INSTANCE;
        }
    }

    public ProgressLegendLambda(int first, int second, String text) {
        this.kind = 3;
        this.first = first;
        this.arg = text;
        this.second = second;
    }
}
