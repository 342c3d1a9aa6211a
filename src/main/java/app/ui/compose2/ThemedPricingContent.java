/*
 * Replays a wrapping composable call from stored state. Invoking this Function2 with a Composer
 * and an Integer hands the stored ComposableLambdaImpl to one of two wrappers. The changed value
 * sent with it is derived from the one captured at construction.
 */
package app.ui.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.zalvadex.mobile.libraries.compose.ui.theme.MainThemeKt;
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.SocketPricingDetailsKt;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemedPricingContent implements Function2 {
    
    public final int kind;
    public final ComposableLambdaImpl content;
    /**
     * Captured once and never changed, so each invoke recomputes the same flags from it and
     * repeated calls pass equal values.
     */
    public final int changedBits;

    /**
     * Kind 0 selects ContainerColumn, and every other value selects AppTheme. Both
     * receive the same content.
     */
    public ThemedPricingContent(ComposableLambdaImpl content, int updateChanged, int kind) {
        this.kind = kind;
        this.content = content;
        changedBits = updateChanged;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // The Composer cast happens before the switch, so a wrong arg1 fails for every kind.
        Composer composer = (Composer) arg1;
        int intValue = ((Integer) arg2).intValue();
        switch (kind) {
            case 0: {
                // Bit 0 is forced on before updateChangedFlags(), so 8 becomes 9, and an odd value stays the same.
                int updateChanged = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                // content is cast to Function3 here and to Function2 in the default branch, so the
                // stored lambda must implement the interface its kind needs.
                SocketPricingDetailsKt.ContainerColumn((Function3) content, composer, updateChanged);
                return Unit.INSTANCE;
            }
            default: {
                // The derivation is the same as in kind 0: a stored 0 becomes 1 before
                // updateChangedFlags.
                int updateChanged = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                MainThemeKt.AppTheme((Function2) content, composer, updateChanged);
                return Unit.INSTANCE;
            }
        }
    }
}
