/*
 * A Runnable that, when run, passes the stored second value and bridge.a.instance to method a of
 * every listener on bridge.a.
 */
package app.youtube.bridge

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge

class CurrentSecondNotifier(
    private val bridge: YouTubePlayerBridge,
    private val currentSecond: Float
) : Runnable {
    override fun run() {
        bridge.a.listeners.forEach {
            it.a(bridge.a.instance, currentSecond)
        }
    }
}
