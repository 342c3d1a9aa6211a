package clustering;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import kotlin.jvm.functions.Function1;

/**
 * Hands one of the cluster manager's click events to a Kotlin function: a click on a cluster or
 * an item reports the function's Boolean (true consumes the click), an info-window click only
 * runs it.
 */
public final class ClusterListenerAdapter implements ClusterManager.OnClusterClickListener, ClusterManager.OnClusterInfoWindowClickListener,
        ClusterManager.OnClusterItemClickListener, ClusterManager.OnClusterItemInfoWindowClickListener {

    public final Function1 handler;

    public ClusterListenerAdapter(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public boolean onClusterClick(Cluster cluster) {
        return Boolean.TRUE.equals(handler.invoke(cluster));
    }

    @Override
    public void onClusterInfoWindowClick(Cluster cluster) {
        handler.invoke(cluster);
    }

    @Override
    public boolean onClusterItemClick(ClusterItem item) {
        return Boolean.TRUE.equals(handler.invoke(item));
    }

    @Override
    public void onClusterItemInfoWindowClick(ClusterItem item) {
        handler.invoke(item);
    }
}
