package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import com.google.maps.android.compose.CameraPositionState

// Creates a camera position state and applies the given initializer to it
fun cameraFactory(init: CameraPositionState.() -> Unit): CameraPositionState {
    val state = CameraPositionState()
    // The initializer runs before the state is returned, so callers get it preconfigured.
    state.init()
    return state
}
