/*
 * Value carried by successEvent: a loader flag plus nullable title and message ids.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.activity

data class ProgressEvent(val showLoader: Boolean, val titleId: Int?, val messageId: Int?)
