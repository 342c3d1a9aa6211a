/*
 * Restarts one of three composables that each take only a label, choosing by variant. Variant 0
 * runs SmartSettingsLoading, 1 runs MenuHeader, and any other value runs ZalvadexNavigationItem.
 * The same label and flags are reused on each restart.
 */
package app.tormevik.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileScreenKt;
import com.zalvadex.mobile.libraries.compose.ui.view.ZalvadexNavigationItemKt;
import com.zalvadex.mobile.libraries.compose.ui.view.home.tormeVik.BaseSmartSettingsLoadingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingsLoadingContent implements Function2 {
    // selects which composable is rendered
    public final int variant;
    public final int flags;
    public final String label;

    /**
     * The parameter order is label, flags, variant, which differs from the field order; callers
     * must pass variant last.
     */
    public SettingsLoadingContent(String label, int flags, int variant) {
        this.variant = variant;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        // In every branch the changedFlags argument is only unboxed, so it must be a non-null
        // Integer. The stored flags, with the lowest bit set, are what reach the composable.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerObject;
                ((Integer) changedFlags).getClass();
                // Only SmartSettingsLoading takes a trailing 0 as one more int argument; the other
                // two calls end with the updated flags.
                BaseSmartSettingsLoadingKt.SmartSettingsLoading(this.label, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), 0);
                return Unit.INSTANCE;
            case 1:
                Composer profileComposer = (Composer) composerObject;
                ((Integer) changedFlags).intValue();
                ProfileScreenKt.MenuHeader(this.label, profileComposer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                Composer navigationComposer = (Composer) composerObject;
                ((Integer) changedFlags).intValue();
                ZalvadexNavigationItemKt.ZalvadexNavigationItem(this.label, navigationComposer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
