package com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart

/** A controller for the smart-charging screen */
interface TormeVikController
