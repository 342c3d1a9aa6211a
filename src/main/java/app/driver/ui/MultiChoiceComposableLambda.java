/*
 * Stores two objects, a boolean and a callback, and when invoked with a Composer draws a quick
 * filter option for $kind 0, a detailed invoice card for 1, or an expandable item for any other
 * kind. The general constructor accepts any $kind. The second constructor always gives kind 0,
 * with a title, selection flag, optional badge count and toggle callback placed in the slots kind
 * 0 reads. The slot types are checked only by the casts in invoke.
 */
package app.driver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.view.filter.MultiChoiceFilterQuickOptionKt;
import com.zalvadex.mobile.libraries.compose.ui.view.invoice.DetailedInvoiceKt;
import com.zalvadex.mobile.libraries.compose.ui.view.invoice.ExpandableItemKt;
import com.zalvadex.mobile.libraries.model.app.invoice.DetailedInvoice;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class MultiChoiceComposableLambda implements Function2 {
    public final int $kind;
    public final Object first;
    public final Object second;
    public final boolean selected;
    /**
     * Typed as kotlin.Function so it can hold a Function1 for kinds 0 and 1 or a Function3 for
     * every other kind.
     */
    public final Function callback;
    public final int changedFlags;

    /**
     * Does not check kind against the stored types; for kind 1, first must be a Modifier and
     * second a DetailedInvoice.
     */
    public MultiChoiceComposableLambda(Object first, Object second, boolean selected, Function callback, int changedFlags, int kind) {
        this.$kind = kind;
        this.first = first;
        this.second = second;
        this.selected = selected;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    /**
     * The argument order differs from the field layout: the flag comes before the badge count,
     * which is stored in second.
     */
    public MultiChoiceComposableLambda(String title, boolean isSelected, Integer badgeCount, Function1 onToggle, int changedFlags) {
        this.$kind = 0;
        this.first = title;
        this.selected = isSelected;
        this.second = badgeCount;
        this.callback = onToggle;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The stored mask with bit 0 set, which forces the option to run even when its
                // inputs look unchanged.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                MultiChoiceFilterQuickOptionKt.MultiChoiceQuickFilterOption((String) this.first, this.selected, (Integer) this.second, (Function1) this.callback, composer, flags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // selected becomes the card's third argument, between the invoice and the
                // callback.
                DetailedInvoiceKt.DetailedInvoiceCard((Modifier) this.first, (DetailedInvoice) this.second, this.selected, (Function1) this.callback, composer2, flags2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // callback must be the item's composable content (a Function3), or the cast fails.
                ExpandableItemKt.ExpandableItem((String) this.first, (String) this.second, this.selected, (Function3) this.callback, composer3, flags3);
                return Unit.INSTANCE;
        }
    }
}
