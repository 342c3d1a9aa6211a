/*
 * Click action for the favorite control in the charger list sheet. Invoking it builds a block from
 * the shared favorite state, the favorite view model and the site, then hands that block with the
 * stored scope to BuildersKt.c.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom;

import androidx.compose.runtime.MutableState;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM;
import com.zalvadex.mobile.libraries.model.app.site.Site;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class FavoriteToggleAction implements Function0 {
    public final CoroutineScope scope;
    public final Site site;
    public final FavoriteVM favoriteVm;
    /**
     * Compose state passed into every block that invoke builds, so each block receives this same
     * instance.
     */
    public final MutableState favoriteState;

    public FavoriteToggleAction(CoroutineScope scope, Site site, FavoriteVM favoriteVm, MutableState favoriteState) {
        this.scope = scope;
        this.site = site;
        this.favoriteVm = favoriteVm;
        this.favoriteState = favoriteState;
    }

    @java.lang.Override()
    public final Object invoke() {
        Site site = this.site;
        FavoriteVM favoriteVm = this.favoriteVm;
        MutableState favoriteState = this.favoriteState;
        ChargerListBottomSheetKt$ChargerListBottomSheet$2$2$1$1$1$1 block =
                new ChargerListBottomSheetKt$ChargerListBottomSheet$2$2$1$1$1$1(favoriteState, favoriteVm, site, null);
        // Each invoke builds a fresh block but reuses the stored scope. The result of BuildersKt.c
        // is discarded and Unit is returned because Function0 must yield a value.
        BuildersKt.c(scope, null, null, block, 3);
        return Unit.INSTANCE;
    }
}
