/*
 * Bundles a scope, a bottom sheet state and a target object so that a no-argument callback can
 * start one of two sheet effects in a coroutine. The variant fixed at construction picks the
 * effect. invoke returns Unit as soon as the coroutine has been handed to launch, without waiting
 * for the effect to finish.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map;

import androidx.compose.material3.SheetState;
import androidx.compose.runtime.MutableState;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class SheetStateHandler implements Function0<Unit> {
    public final int variant;
    public final CoroutineScope coroutineScope;
    public final SheetState sheetState;
    public final Object target;

    /**
     * The constructor takes variant last although it is stored first. A target that does not match
     * the variant is only caught by a ClassCastException when invoke runs, not at construction.
     */
    public SheetStateHandler(CoroutineScope coroutineScope, SheetState sheetState, Object target, int variant) {
        this.variant = variant;
        this.coroutineScope = coroutineScope;
        this.sheetState = sheetState;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        // variant selects which sheet action is launched; target is a SiteMapVM or a MutableState accordingly
        switch (variant) {
            case 0:
                {
                    SiteMapVM siteMapVM = (SiteMapVM) this.target;
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new MapScreenSheetEffect(sheetState, siteMapVM).invoke(continuation));
                    return Unit.INSTANCE;
                }
            // Every value other than 0 lands here, not just 1.
            default:
                {
                    MutableState state = (MutableState) this.target;
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new MapScreenLegendEffect(sheetState, state).invoke(continuation));
                    return Unit.INSTANCE;
                }
        }
    }
}
