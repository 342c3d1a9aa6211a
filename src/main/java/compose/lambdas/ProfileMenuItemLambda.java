/*
 * Stores the arguments of one profile menu row so MenuItemRow can be called again as a
 * two-argument function taking a Composer and an Integer. Each call passes the same context, item,
 * indent and click callback.
 */
package compose.lambdas;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.MenuItem;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileMenuItemLambda implements Function2 {
    public final int changed;
    public final int defaults;
    public final Context context;
    public final MenuItem menuItem;
    public final float indent;
    public final Function1 onClick;

    public ProfileMenuItemLambda(final Context context, final MenuItem menuItem, final float indent, final Function1 function1, final int changed, final int defaults) {
        this.context = context;
        this.menuItem = menuItem;
        this.indent = indent;
        this.onClick = function1;
        this.changed = changed;
        this.defaults = defaults;
    }

    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Integer) o2).intValue();
        // The stored mask gets bit 0 set before updateChangedFlags, so a stored 2 becomes
        // updateChangedFlags(3). The second argument must be an Integer, though its value is
        // unused.
        final int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 0x1);
        // defaults is passed through untouched, unlike changed, so the row sees the same defaults
        // mask on every call.
        ProfileScreenKt.MenuItemRow(this.context, this.menuItem, this.indent, this.onClick, composer, updatedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
