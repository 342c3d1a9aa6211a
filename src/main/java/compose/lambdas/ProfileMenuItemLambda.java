package compose.lambdas;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.MenuItem;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restarts MenuItemRow with the context, menu item, float value and callback captured when it was
 * created.
 */
public final class ProfileMenuItemLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final Context f$0;
    public final MenuItem f$1;
    public final float f$2;
    public final Function1 f$3;

    public ProfileMenuItemLambda(final Context context, final MenuItem menuItem, final float value, final Function1 function1, final int changed, final int defaults) {
        this.f$0 = context;
        this.f$1 = menuItem;
        this.f$2 = value;
        this.f$3 = function1;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Integer) o2).intValue();
        final int changed = this.$$changed;
        // Only the changed flags get the lowest bit set, for example 4 becomes 5. The defaults
        // mask is passed on unchanged.
        final int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 0x1);
        final MenuItem menuItem = this.f$1;
        final Function1 function1 = this.f$3;
        final int defaults = this.$$default;
        ProfileScreenKt.MenuItemRow(this.f$0, menuItem, this.f$2, function1, composer, updatedFlags, defaults);
        final Unit unit = Unit.INSTANCE;
        return unit;
    }
}
