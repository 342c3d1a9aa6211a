/*
 * LiveEvent subtype that the view models and StateField use for one-shot events.
 */
package com.zalvadex.mobile.android.driver.mvvm.base

import com.hadilq.liveevent.LiveEvent

class DrEvent<T> : LiveEvent<T>()
