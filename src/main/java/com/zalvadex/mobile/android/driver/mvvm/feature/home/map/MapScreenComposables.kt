/*
 * Wraps each of the four map screen lambdas in a composable lambda instance. Each wrapper is
 * created once, when this file's values initialise, and is shared internally with the map screen.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each wrapper takes its own key constant, and no two wrappers share a key.
 */
private const val separatorLambdaKey = -1166756866
internal val separatorLambda = composableLambdaInstance(
    key = separatorLambdaKey,
    tracked = false,
    block = MapScreenSeparatorLambda.getInstance()
)

private const val secondSeparatorLambdaKey = 2120393466
internal val secondSeparatorLambda = composableLambdaInstance(
    key = secondSeparatorLambdaKey,
    tracked = false,
    block = MapScreenSecondSeparatorLambda.getInstance()
)

private const val clusterLambdaKey = 1759990571
internal val clusterLambda =
    composableLambdaInstance(key = clusterLambdaKey, tracked = false, block = MapScreenClusterLambda.getInstance())

private const val clusterItemLambdaKey = 1139377499
internal val clusterItemLambda = composableLambdaInstance(
    key = clusterItemLambdaKey,
    tracked = false,
    block = MapScreenClusterItemLambda.getInstance()
)
