/*
 * Callback with the Compose shape of a function taking a Composer and an int, which calls
 * CustomIconChip again with the modifier, icon, label, trailing resource, selected, enabled and
 * close flags and click handler captured earlier. The three resource fields are boxed Integers and
 * may hold null, which is passed on as is.
 */
package app.compose.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexChipKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChipContent implements Function2 {
    public final Modifier modifier;
    public final Integer iconRes;
    public final Integer labelRes;
    public final Integer trailingRes;
    public final boolean selected;
    public final boolean enabled;
    public final boolean showClose;
    public final Function1 onClick;
    public final int changedFlags;

    public ChipContent(Modifier modifier, Integer iconRes, Integer labelRes, Integer trailingRes, boolean selected, boolean enabled, boolean showClose, Function1 onClick, int changedFlags) {
        this.modifier = modifier;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.trailingRes = trailingRes;
        this.selected = selected;
        this.enabled = enabled;
        this.showClose = showClose;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The int argument is only cast-checked; the stored flags with bit 0 set are rebuilt by
        // updateChangedFlags, and this chip takes a single flag word.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ZalvadexChipKt.CustomIconChip(this.modifier, this.iconRes, this.labelRes, this.trailingRes, this.selected, this.enabled, this.showClose, this.onClick, composer, a);
        return Unit.INSTANCE;
    }
}
