/*
 * Turns a bridge event, picked by an integer code, into a Runnable that forwards it to the player
 * reached through bridge.a when run. Code 0 goes to the web view player itself, codes 2 and 5 go
 * to every registered listener, and any other code only walks the listeners.
 */
package app.youtube.bridge

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer

class BridgeEventRunnable(
    private val bridge: YouTubePlayerBridge,
    private val eventType: Int
) : Runnable {

    /**
     * The payload is accepted but not stored, so this event behaves exactly like the two-argument
     * form with the same code.
     */
    constructor(
        bridge: YouTubePlayerBridge,
        data: Enum<*>,
        eventType: Int
    ): this(bridge, eventType)

    constructor(
        bridge: YouTubePlayerBridge,
        data: Float,
        eventType: Int
    ): this(bridge, eventType)

    override fun run() {
        when (eventType) {
            0 -> {
                // Hands the player to the init listener of the web view player
                val player = bridge.a as WebViewYouTubePlayer
                player.c.invoke(player.b)
            }
            2 -> {
                bridge.a.listeners.forEach {
                    it.e(bridge.a.instance)
                }
            }
            5 -> {
                bridge.a.listeners.forEach {
                    it.d(bridge.a.instance)
                }
            }
            else -> {
                // These events have an empty default in AbstractYouTubePlayerListener
                bridge.a.listeners.forEach {
                    bridge.a.instance
                    // Each listener must be an AbstractYouTubePlayerListener here, or the cast
                    // throws ClassCastException.
                    it as AbstractYouTubePlayerListener
                }
            }
        }
    }
}
