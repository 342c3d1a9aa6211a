/*
 * Adapts a cluster view's content rendering to the two-argument composer callback shape, so the
 * runtime can call it back with a composer and the view draws again using its stored flags.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.clustering;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClusterContentRenderer implements Function2 {
    public final ZalvadexClusterRenderer.InvalidatingComposeView view;
    public final int changedFlags;

    public ClusterContentRenderer(ZalvadexClusterRenderer.InvalidatingComposeView view, int changedFlags) {
        this.view = view;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        int stable = ZalvadexClusterRenderer.InvalidatingComposeView.stable;
        // Re-runs the view's content with the recomposition flags forced
        int flags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        this.view.renderContent(flags, composer2);
        return Unit.INSTANCE;
    }
}
