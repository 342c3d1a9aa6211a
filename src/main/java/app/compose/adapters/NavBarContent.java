/*
 * Callback with the Compose shape of a function taking a Composer and an int, which calls
 * ZalvadexNavigationBar again with the modifier, packed background color, elevation, window insets
 * and content lambda stored at construction.
 */
package app.compose.adapters;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexNavBarKt;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NavBarContent implements Function2 {
    public final Modifier modifier;
    public final long background;
    public final float elevation;
    public final WindowInsets windowInsets;
    /**
     * Kept as ComposableLambdaImpl and cast to Function3 only at the call, so a stored lambda that
     * does not implement Function3 fails with ClassCastException there.
     */
    public final ComposableLambdaImpl content;
    public final int changedFlags;

    public NavBarContent(Modifier modifier, long background, float elevation, WindowInsets windowInsets, ComposableLambdaImpl composableLambdaImpl, int changedFlags) {
        this.modifier = modifier;
        this.background = background;
        this.elevation = elevation;
        this.windowInsets = windowInsets;
        this.content = composableLambdaImpl;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The int argument is only cast-checked; the stored flags with bit 0 set are rebuilt by
        // updateChangedFlags.
        int a = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // A literal 0 fills the final int argument.
        ZalvadexNavBarKt.ZalvadexNavigationBar(this.modifier, this.background, this.elevation, this.windowInsets, (Function3) this.content, composer, a, 0);
        return Unit.INSTANCE;
    }
}
