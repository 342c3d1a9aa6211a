/*
 * Holds the arguments of one MapLegendButton call so Compose can replay it as a restart lambda:
 * invoke takes the Composer, ignores the Integer it is handed, and calls MapLegendButton again
 * with the stored modifier, size, value, click handler, changed bits and defaults mask.
 */
package app.compose.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MapScreenComposable implements Function2 {
    public final Modifier modifier;
    public final float size;
    public final long value;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public MapScreenComposable(Modifier modifier, float f, long j, Function0 function0, int i, int i2) {
        this.modifier = modifier;
        this.size = f;
        this.value = j;
        this.onClick = function0;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The lowest bit is set in the stored changed bits before updateChangedFlags rewrites
        // them, and the defaults mask is passed on unchanged.
        MapScreenKt.MapLegendButton(this.modifier, this.size, this.value, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
