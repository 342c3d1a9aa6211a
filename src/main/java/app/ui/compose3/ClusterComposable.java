/*
 * Holds the arguments of one Cluster call so Compose can repeat it with a fresh Composer,
 * forwarding the cluster id, selected flag and both flag words.
 */
package app.ui.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.libraries.compose.ui.view.ClusterKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ClusterComposable implements Function2 {
    public final int clusterId;
    public final boolean selected;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Parameter order differs from field order: selected comes last, after both flag words.
     */
    public ClusterComposable(int clusterId, int changedFlags, int defaultFlags, boolean selected) {
        this.clusterId = clusterId;
        this.selected = selected;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on the first word only; defaultFlags passes through unchanged.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        boolean z = this.selected;
        int i = this.defaultFlags;
        ClusterKt.Cluster(this.clusterId, z, composer, updatedFlags, i);
        return Unit.INSTANCE;
    }

    
}
