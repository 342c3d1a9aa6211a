/*
 * One restart block serves two button composables, chosen by kind. Kind 0 replays
 * PrimaryActionMenuIconButton with the collapsed-menu drawable; every other value replays
 * PrimaryIconButton with the forward-arrow drawable. Both branches derive the same changed mask
 * from changedFlags and pass the same modifier, enabled state and click callback, but in different
 * argument orders.
 */
package app.compose.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryActionMenuIconButtonKt;
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryIconButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PrimaryIconButtonComposable implements Function2 {
    // 0 = action menu icon button, otherwise plain icon button
    public final int kind;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changedFlags;

    /**
     * Parameter order differs from field order: changedFlags comes first and enabled last, so
     * callers must pass them in this order.
     */
    public PrimaryIconButtonComposable(int changedFlags, int kind, Modifier modifier, Function0 onClick,
                                       boolean enabled) {
        this.kind = kind;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kindValue = kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (kindValue) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                boolean isEnabled = enabled;
                Function0 on_click = onClick;
                // The icon comes from R.drawable rather than from a field, and here the click
                // callback precedes enabled.
                PrimaryActionMenuIconButtonKt.PrimaryActionMenuIconButton(R.drawable.ic_menu_colapsed, modifier, on_click, isEnabled, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                boolean isEnabled = enabled;
                Function0 on_click = onClick;
                // For PrimaryIconButton the icon sits second and enabled precedes the callback;
                // kinds 1, 2 and -1 all reach this call.
                PrimaryIconButtonKt.PrimaryIconButton(modifier, R.drawable.ic_arrow_forward, isEnabled, on_click, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
