/*
 * Replays one LottieProgress call with a captured modifier, colour, changed flags and size, using
 * the Composer given to invoke. Before the call, the changed flags get bit 0 set and pass through
 * updateChangedFlags.
 */
package app.compose.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.basic.LottieProgressKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LottieProgressComposable implements Function2 {
    public final Modifier modifier;
    public final long color;
    public final int changedFlags;
    public final int size;

    public LottieProgressComposable(Modifier modifier, long color, int changedFlags, int size) {
        this.modifier = modifier;
        this.color = color;
        this.changedFlags = changedFlags;
        this.size = size;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        long colorValue = color;
        int sizeValue = size;
        // size goes last, after the Composer and the mask, although the constructor takes it after
        // changedFlags.
        LottieProgressKt.LottieProgress(modifier, colorValue, composer, changed, sizeValue);
        return Unit.INSTANCE;
    }
}
