/*
 * Wraps a camera update in a no-argument callback: each invoke launches a new coroutine in the
 * stored scope, handing it the view model, context, camera position state and that same scope,
 * then returns at once.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.screen;

import android.content.Context;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM;
import com.google.maps.android.compose.CameraPositionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class StationMapCameraAction implements Function0<Unit> {
    /**
     * Used both as the scope the coroutine is launched in and as an argument passed into the
     * coroutine body.
     */
    public final ContextScope scope;
    public final SiteMapVM viewModel;
    public final Context context;
    public final CameraPositionState cameraPositionState;

    public StationMapCameraAction(ContextScope contextScope, SiteMapVM siteMapVM, Context context, CameraPositionState cameraPositionState) {
        this.scope = contextScope;
        this.viewModel = siteMapVM;
        this.context = context;
        this.cameraPositionState = cameraPositionState;
    }

    @Override
    public final Unit invoke() {
        // Launches the camera update coroutine in the screen's scope.
        BuildersKt.c(this.scope, null, null, new StationMapScreenKt$StationMapScreen$2$4$1$1$1(this.viewModel, this.context, this.cameraPositionState, this.scope, null), 3);
        return Unit.INSTANCE;
    }
}
