/*
 * Starts collectInvalidationsAndRerender in the producer's coroutine scope at most once per shared
 * BooleanRef, so every call after the first does nothing.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.clustering

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ClusterInvalidationAction(
    private val invalidated: Ref.BooleanRef,
    private val producer: ProducerScope<*>,
) : () -> Unit {
    override fun invoke() {
        if (!invalidated.element) {
            producer.launch {
                collectInvalidationsAndRerender(producer = producer, invalidated = invalidated)
            }
            // The flag is set right after launching, so any later call that sees the same ref
            // skips the launch.
            invalidated.element = true
        }
    }
}
