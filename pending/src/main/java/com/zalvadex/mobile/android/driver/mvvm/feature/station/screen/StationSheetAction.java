/*
 * Wraps a sheet update in a no-argument callback: each invoke launches a new coroutine in the
 * stored scope that receives the sheet state and the mutable state.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.screen;

import androidx.compose.material3.SheetState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class StationSheetAction implements Function0<Unit> {
    public final ContextScope scope;
    public final SheetState sheetState;
    public final MutableState mutableState;

    public StationSheetAction(ContextScope contextScope, SheetState sheetState, MutableState mutableState) {
        this.scope = contextScope;
        this.sheetState = sheetState;
        this.mutableState = mutableState;
    }

    /**
     * Returns Unit right after the launch without awaiting the coroutine, so callers cannot rely
     * on the sheet having changed when this returns.
     */
    @Override
    public final Unit invoke() {
        // Launches the sheet state coroutine in the screen's scope.
        BuildersKt.c(this.scope, null, null, new StationMapScreenKt$StationMapScreen$2$2$1$1$1(this.sheetState, this.mutableState, null), 3);
        return Unit.INSTANCE;
    }
}
