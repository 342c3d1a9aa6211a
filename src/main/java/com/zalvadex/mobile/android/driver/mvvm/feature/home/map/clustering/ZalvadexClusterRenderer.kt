package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.clustering

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.AbstractComposeView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.compose.ComposeUiViewRenderer
import kotlinx.coroutines.CoroutineScope

/**
 * Draws cluster and item markers from their composable content: the content is rendered once on
 * the map's view renderer and its pixels become the marker icon. Without content the default
 * marker stays.
 */
class ZalvadexClusterRenderer<T : ClusterItem>(
    private val context: Context,
    private val scope: CoroutineScope,
    map: GoogleMap,
    clusterManager: ClusterManager<T>,
    clusterItemUpdateAnimation: Boolean,
    private val viewRendererState: State<ComposeUiViewRenderer>,
    private val clusterContentState: State<(@Composable (Cluster<T>) -> Unit)?>,
    private val clusterItemContentState: State<(@Composable (T) -> Unit)?>,
) : DefaultClusterRenderer<T>(context, map, clusterManager) {

    init {
        setAnimation(clusterItemUpdateAnimation)
    }

    override fun onBeforeClusterRendered(cluster: Cluster<T>, markerOptions: MarkerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions)
        clusterContentState.value?.let { content -> markerOptions.icon(render { content(cluster) }) }
    }

    override fun onClusterUpdated(cluster: Cluster<T>, marker: Marker) {
        super.onClusterUpdated(cluster, marker)
        clusterContentState.value?.let { content -> marker.setIcon(render { content(cluster) }) }
    }

    override fun onBeforeClusterItemRendered(item: T, markerOptions: MarkerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions)
        clusterItemContentState.value?.let { content -> markerOptions.icon(render { content(item) }) }
    }

    override fun onClusterItemUpdated(item: T, marker: Marker) {
        super.onClusterItemUpdated(item, marker)
        clusterItemContentState.value?.let { content -> marker.setIcon(render { content(item) }) }
    }

    // The view is attached to the map only while it is measured and drawn into the bitmap.
    private fun render(content: @Composable () -> Unit): BitmapDescriptor {
        val view = InvalidatingComposeView(context, content)
        var descriptor: BitmapDescriptor? = null
        viewRendererState.value.renderViewOnce(view) {
            val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(unspecified, unspecified)
            val width = view.measuredWidth.coerceAtLeast(1)
            val height = view.measuredHeight.coerceAtLeast(1)
            view.layout(0, 0, width, height)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            descriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        return descriptor ?: BitmapDescriptorFactory.defaultMarker()
    }

    class InvalidatingComposeView(
        context: Context,
        private val content: @Composable () -> Unit,
    ) : AbstractComposeView(context) {
        @Composable
        override fun Content() = content()
    }
}
