/*
 * Declares an empty event type that carries no fields or state.
 */
package com.zalvadex.mobile.android.driver.event

class ApplicationOfflineEvent
