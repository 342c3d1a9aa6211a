/*
 * Holds one composable lambda that emits nothing when it runs.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.runtime.Composable

internal val switchLambda: @Composable () -> Unit =
        @Composable {
                
            }
