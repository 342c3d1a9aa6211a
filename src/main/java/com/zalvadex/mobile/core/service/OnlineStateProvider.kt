package com.zalvadex.mobile.core.service

import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class OnlineStateProvider {
    /**
     * Starts as online. ApiService sets it; readers use onlineStateFlow.
     */
    @JvmField
    val onlineState = MutableStateFlow(true)

    val onlineStateFlow = onlineState.asStateFlow()
}
