package com.zalvadex.mobile.android.driver.mvvm.feature.socket.repository

/**
 * Declares no members, so implementations share nothing beyond this type.
 */
interface SocketRepository
