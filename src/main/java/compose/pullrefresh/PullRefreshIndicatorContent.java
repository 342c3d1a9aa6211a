/*
 * Holds every argument of one PullRefreshIndicator call so the call can be made again later with
 * whatever Composer it is handed. invoke casts its first argument to Composer, repeats the call
 * with the stored values and returns Unit; nothing else is kept between calls.
 */
package compose.pullrefresh;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.pullrefresh.PullRefreshIndicatorKt;
import com.zalvadex.mobile.libraries.compose.ui.pullrefresh.PullRefreshState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PullRefreshIndicatorContent implements Function2 {
    public final boolean refreshing;
    public final PullRefreshState state;
    public final Modifier modifier;
    /**
     * color and backgroundColor hold Compose Color values in their packed long form and are passed
     * on unchanged.
     */
    public final long color;
    public final long backgroundColor;
    public final boolean enabled;
    public final int changed;

    public PullRefreshIndicatorContent(boolean refreshing, PullRefreshState pullRefreshState, Modifier modifier, long color, long backgroundColor, boolean enabled, int changed) {
        this.refreshing = refreshing;
        this.state = pullRefreshState;
        this.modifier = modifier;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is never read; only the Composer matters to this call.
        Composer composer = (Composer) obj;
        // Passes the captured changed flags through updateChangedFlags, with the low bit set,
        // instead of passing them raw.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PullRefreshIndicatorKt.PullRefreshIndicator(this.refreshing, this.state, this.modifier, this.color, this.backgroundColor, this.enabled, composer, updatedChanged, 0);
        return Unit.INSTANCE;
    }
}
