/*
 * Holds composable lambdas for a toolbar: a row of two decorative arrow icons with a trailing gap,
 * an empty row slot, and a logo centered in a 64 dp tall box. The logo height comes from an
 * integer resource, read through the current Context.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowCircleDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R

private val toolbarIconsLambda: @Composable RowScope.() -> Unit =
        @Composable {
                // A null contentDescription marks the icons as decorative, so accessibility
                // services skip them.
                Icon(imageVector = Icons.Filled.ArrowCircleDown,
                                contentDescription = null)
                Icon(imageVector = Icons.Filled.ArrowCircleDown,
                                contentDescription = null)
                // Adds a 16 dp gap after the two icons in the row.
                Spacer(modifier = Modifier.size(16.dp))
            }
        

private val toolbarSpacerLambda: @Composable RowScope.() -> Unit =
        @Composable {
                
            }
        

internal val toolbarLogoLambda: @Composable () -> Unit =
        @Composable {
                Box(modifier = Modifier
                            .height(64.dp),
                                contentAlignment = Alignment.Center) {
                        val context = LocalContext.current
                        // The integer resource is taken as a dp count: a value of 40 makes the
                        // logo 40.dp tall, centered in the 64.dp box. Values above 64 are clamped
                        // to the box's 64.dp, because height respects the incoming constraints.
                        ZalvadexGlideImage(modifier = Modifier
                            .height(context.resources.getInteger(R.integer.logo_toolbar_height)
                                    .dp),
                                                placeholderRes = R.drawable.logo_action_bar,
                                                contentScale = ContentScale.Crop,
                                                alignment = Alignment.Center)
                    }
            }
