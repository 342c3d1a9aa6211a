/*
 * Callback with the Compose shape of a function taking a Composer and an int, which calls
 * DotsIndicator again with the modifier, selected index, page count, enabled flag and packed color
 * stored at construction. No check here keeps selectedIndex inside pageCount.
 */
package app.compose.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.basic.DotsIndicatorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DotsIndicatorContent implements Function2 {
    public final Modifier modifier;
    public final int selectedIndex;
    public final int pageCount;
    public final boolean enabled;
    public final long color;
    public final int changedFlags;

    public DotsIndicatorContent(Modifier modifier, int selectedIndex, int pageCount, boolean enabled, long color, int changedFlags) {
        this.modifier = modifier;
        this.selectedIndex = selectedIndex;
        this.pageCount = pageCount;
        this.enabled = enabled;
        this.color = color;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The int argument is only cast-checked; the stored flags with bit 0 set go through
        // updateChangedFlags.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // A literal 0 is passed as the last argument in place of a second stored flag word.
        DotsIndicatorKt.DotsIndicator(this.modifier, this.selectedIndex, this.pageCount, this.enabled, this.color, composer, a, 0);
        return Unit.INSTANCE;
    }
}
