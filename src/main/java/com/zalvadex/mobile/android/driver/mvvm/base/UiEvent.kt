/*
 * UI messages form a sealed hierarchy, with a helper that shows any of them in a Compose snackbar.
 * ErrorMessage resolves its text once at construction through ErrorUtil, using the string resource
 * as the fallback. SuccessMessage carries ready text, and ErrorStringMessage has a fixed text.
 * showSnackbar launches a coroutine in the given scope and maps the event to visual data with the
 * short duration.
 */
package com.zalvadex.mobile.android.driver.mvvm.base

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import com.zalvadex.mobile.libraries.compose.ui.basic.snackbar.ZalvadexSnackbarVisualData
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

sealed class UiEvent {
    class ErrorMessage(type: ErrorType?, @StringRes message: Int, context: Context) : UiEvent() {
        /**
         * Resolved eagerly, so the Context is only used here and is not kept by the event.
         */
        val message = ErrorUtil.resolveErrorMessage(context, type, context.getString(message))
    }

    class ErrorStringMessage : UiEvent()
    class SuccessMessage(val message: String) : UiEvent()
    companion object {
        fun showSnackbar(
            uiEvent: UiEvent,
            scope: CoroutineScope,
            snackbarHostState: SnackbarHostState
        ) {
            val defaultDuration = SnackbarDuration.Short
            // SnackbarHostState.showSnackbar suspends until the snackbar is dismissed, so each
            // call gets its own coroutine and the caller does not wait.
            scope.launch {
                when (uiEvent) {
                    is ErrorMessage -> {
                        // Both error variants set error to true; only SuccessMessage sets it to
                        // false.
                        snackbarHostState.showSnackbar(
                            ZalvadexSnackbarVisualData(
                                message = uiEvent.message,
                                error = true,
                                duration = defaultDuration
                            )
                        )
                    }
                    is ErrorStringMessage -> {
                        snackbarHostState.showSnackbar(
                            ZalvadexSnackbarVisualData(
                                message = "Could not find an application to open the PDF file.",
                                error = true,
                                duration = defaultDuration
                            )
                        )
                    }

                    is SuccessMessage -> {
                        snackbarHostState.showSnackbar(
                            ZalvadexSnackbarVisualData(
                                message = uiEvent.message,
                                error = false,
                                duration = defaultDuration
                            )
                        )
                    }
                }
            }
        }
    }
}
