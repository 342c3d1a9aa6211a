/*
 * Compose restart lambda that re-invokes the IconWithLabel composable with the captured modifier,
 * index, count and defaults when its scope recomposes. It takes the Composer from the first
 * argument and ignores the second.
 */
package app.site;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.view.site.SiteListSectionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SiteListSectionLambda implements Function2 {
    public final Modifier modifier;
    public final int index;
    public final int count;
    public final int changed;
    public final int defaults;

    public SiteListSectionLambda(Modifier modifier, int index, int count, int changed, int defaults) {
        this.modifier = modifier;
        this.index = index;
        this.count = count;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        // Setting bit 0 of the changed mask, then passing it through updateChangedFlags, gives the
        // flags the composable receives on a restarted call.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        SiteListSectionKt.IconWithLabel(modifier, index, count, composer, updatedChanged, defaults);
        return Unit.INSTANCE;
    }
}
