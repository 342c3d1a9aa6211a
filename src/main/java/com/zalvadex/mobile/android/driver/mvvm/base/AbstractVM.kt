/*
 * Base view model exposing one-shot event streams, which BindingActivity observes and routes to
 * display handlers. It also holds a loading flag as a mutable state flow with a read-only view.
 */
package com.zalvadex.mobile.android.driver.mvvm.base

import androidx.lifecycle.ViewModel
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class AbstractVM : ViewModel() {

    val navigationEvent = DrEvent<Int>()
    val progressEvent = DrEvent<Boolean>()
    val successEvent = DrEvent<ProgressEvent>()
    val messageEvent = DrEvent<Any>()
    val finishEvent = DrEvent<String>()
    val dismissEvent = DrEvent<Int>()
    val snackbarEvent = DrEvent<String>()
    val uiEvent = DrEvent<Unit>()

    /**
     * Public and writable, so subclasses can set it; collectors read loadingFlow.
     */
    val mutableLoading = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = mutableLoading.asStateFlow()
}
