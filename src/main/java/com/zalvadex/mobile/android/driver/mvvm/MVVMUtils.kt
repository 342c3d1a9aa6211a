package com.zalvadex.mobile.android.driver.mvvm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Runs [action] on the main thread every two minutes until the returned job is cancelled.
 */
fun startTimerJob(action: () -> Unit): Job {
    // Each call creates its own scope. The action runs immediately, then again after every 120 000
    // ms delay.
    return CoroutineScope(Job() + Dispatchers.Main).launch {
        while (isActive) {
            action()
            delay(120_000)
        }
    }
}
