package com.zalvadex.mobile.core.service

import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class OnlineStateProvider {
    /**
     * Starts as online. Only the read-only StateFlow is exposed.
     */
    private val onlineState = MutableStateFlow(true)

    val onlineStateFlow = onlineState.asStateFlow()
}
