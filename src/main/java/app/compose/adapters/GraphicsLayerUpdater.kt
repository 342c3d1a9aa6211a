/*
 * Fades a Compose graphics layer: each call copies the second value of data, read as progress,
 * into the layer's alpha.
 */
package app.compose.adapters

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerUpdater(
    val data: Triple<Long, Float, Float>,
    val arity: Int
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(p1: GraphicsLayerScope) {
        val layerScope = p1
        // Every arity branch makes the same assignment, so arity does not change the result.
        when (arity) {
            0 -> {
                val progress = data.second

                layerScope.alpha = progress
            }

            1 -> {
                val progress = data.second

                layerScope.alpha = progress
            }

            else -> {
                val progress = data.second

                layerScope.alpha = progress
            }
        }
    }
}
