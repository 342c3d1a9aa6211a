package app.compose.adapters

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope

class GraphicsLayerUpdater(
    val data: Triple<Long, Float, Float>,
    val arity: Int
) : Function1<GraphicsLayerScope, Unit> {
    /**
     * Every arity takes the same path, and only data.second reaches the layer scope.
     */
    override fun invoke(p1: GraphicsLayerScope) {
        // This cast throws ClassCastException unless the scope passed in is a
        // ReusableGraphicsLayerScope.
        val layerScope = p1 as ReusableGraphicsLayerScope
        when (arity) {
            0 -> {
                val progress = data.second

                layerScope.d(progress)
            }

            1 -> {
                val progress = data.second

                layerScope.d(progress)
            }

            else -> {
                val progress = data.second

                layerScope.d(progress)
            }
        }
    }
}
