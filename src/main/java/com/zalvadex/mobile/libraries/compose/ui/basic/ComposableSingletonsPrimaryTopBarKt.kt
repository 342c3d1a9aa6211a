/*
 * Defines reusable composable lambdas for a top bar: a menu action button, two empty row slots and
 * two identical back-arrow icons. Each is a top-level val, so each lambda instance is created once
 * and shared by every caller.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.actions.ChargeSavingsCallback
import com.zalvadex.mobile.android.cez.driver.R

private val topBarMenuLambda: @Composable RowScope.() -> Unit =
        @Composable {
                val modifier = Modifier.padding(end = 8.dp)
                // remember keeps one ChargeSavingsCallback instance across recompositions, so the
                // button receives the same onClick object each time instead of a new one.
                val onClick = remember { ChargeSavingsCallback(11) }
                PrimaryActionMenuIconButton(R.drawable.ic_menu_colapsed,
                                                modifier,
                                                onClick,
                                                false)
            }
        

/**
 * Emits nothing when invoked; the RowScope receiver lets it fill row-typed slots.
 */
internal val topBarEmptyLambda: @Composable RowScope.() -> Unit =
        @Composable {
                
            }
        

internal val topBarBackIconLambda: @Composable () -> Unit =
        @Composable {
                // The AutoMirrored arrow flips in right-to-left layouts.
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = "back_icon")
            }
        

internal val topBarSpacerLambda: @Composable RowScope.() -> Unit =
        @Composable {
                
            }
        

internal val topBarBackIconAltLambda: @Composable () -> Unit =
        @Composable {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = "back_icon")
            }
