/*
 * Callback with the Compose shape of a function taking a Composer and an int, which calls
 * ZalvadexSelectableCard again with the modifier, enabled and selected flags, click handler and
 * content lambda captured at construction.
 */
package app.compose.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexClickableCardKt;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SelectableCardContent implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean selected;
    public final Function0 onClick;
    /**
     * Stored as ComposableLambdaImpl and cast to Function3 at the call, which throws
     * ClassCastException if it does not implement Function3.
     */
    public final ComposableLambdaImpl content;
    public final int changedFlags;

    public SelectableCardContent(Modifier modifier, boolean enabled, boolean selected, Function0 onClick, ComposableLambdaImpl composableLambdaImpl, int changedFlags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.onClick = onClick;
        this.content = composableLambdaImpl;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The int argument is only cast-checked; the stored flags with bit 0 set go through
        // updateChangedFlags, and the target takes a single flag word.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ZalvadexClickableCardKt.ZalvadexSelectableCard(this.modifier, this.enabled, this.selected, this.onClick, (Function3) this.content, composer, a);
        return Unit.INSTANCE;
    }
}
