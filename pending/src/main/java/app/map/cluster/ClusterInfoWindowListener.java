/*
 * Listens for info-window click and long-click events on a GoogleMap, holding the cluster renderer
 * it was built with; neither callback changes that renderer or its table.
 */
package app.map.cluster;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public final class ClusterInfoWindowListener implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnInfoWindowLongClickListener {

    /**
     * The renderer is stored without a null check, so a null value fails only once an event
     * arrives.
     */
    public ClusterInfoWindowListener(DefaultClusterRenderer renderer) {
        this.renderer = renderer;
    }

    // Both callbacks only touch the renderer's static table and null-check the renderer.
    @Override
    public void a(Marker marker) {
        int[] buckets = DefaultClusterRenderer.t;
        renderer.getClass();
    }

    @Override
    public void h(Marker marker) {
        int[] buckets = DefaultClusterRenderer.t;
        renderer.getClass();
    }

    public final DefaultClusterRenderer renderer;
}
