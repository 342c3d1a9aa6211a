/*
 * Callback with the Compose shape of a function taking a Composer and an int, which calls
 * ZalvadexCard again with the arguments captured from an earlier call. It holds the modifier,
 * border, enabled flag, elevation, content and two flag words, and it forwards all of them
 * unchanged on every invocation.
 */
package app.compose.adapters;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexClickableCardKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BorderedCardContent implements Function2 {
    public final Modifier modifier;
    public final BorderStroke border;
    public final boolean enabled;
    public final float elevation;
    public final Function3 content;
    public final int changedFlags;
    public final int changedFlags2;

    public BorderedCardContent(Modifier modifier, BorderStroke borderStroke, boolean enabled, float elevation, Function3 content, int changedFlags, int changedFlags2) {
        this.modifier = modifier;
        this.border = borderStroke;
        this.enabled = enabled;
        this.elevation = elevation;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The int argument is only checked by the cast above. Instead, the stored flags with bit 0
        // set go through updateChangedFlags, so the re-run uses the flags of the original call
        // rather than any from the caller.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // changedFlags2 is passed through as stored, without updateChangedFlags.
        ZalvadexClickableCardKt.ZalvadexCard(this.modifier, this.border, this.enabled, this.elevation, this.content, composer, a, this.changedFlags2);
        return Unit.INSTANCE;
    }
}
