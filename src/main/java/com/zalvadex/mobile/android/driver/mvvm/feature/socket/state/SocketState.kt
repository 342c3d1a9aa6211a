/*
 * Declares an empty abstract base that socket state types extend.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket.state

abstract class SocketState
