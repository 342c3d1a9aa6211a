/*
 * Captures every argument of the clustering composable and re-runs that composable when invoked
 * with a Composer. Both branches of the $kind switch make the same call with the same arguments,
 * so any kind value gives the same result. The Integer argument is only null-checked; the call
 * receives the stored changed mask with bit 0 set.
 */
package app.ui.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.clustering.ZalvadexClusteringKt;
import com.google.maps.android.clustering.view.ClusterRenderer;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ClusterComposableLambda implements Function2 {
    public final int $kind;
    public final Collection items;
    public final boolean flag;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final Function1 fourthCallback;
    public final Function3 firstContent;
    public final Function3 secondContent;
    public final ClusterRenderer renderer;
    /**
     * Mask recorded at construction; invoke never uses the one it is handed.
     */
    public final int changedFlags;

    public ClusterComposableLambda(Collection items, boolean flag, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Function1 fourthCallback, Function3 firstContent, Function3 secondContent, ClusterRenderer renderer, int changedFlags, int kind) {
        this.$kind = kind;
        this.items = items;
        this.flag = flag;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
        this.renderer = renderer;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$kind) {
            // Kind 0 and every other value behave the same way; the switch holds no distinct
            // logic.
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 0 forces the clustering composable to run instead of being skipped.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // The trailing 0 is a fixed argument, not derived from any captured value.
                ZalvadexClusteringKt.ZalvadexClustering(this.items, this.flag, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.firstContent, this.secondContent, this.renderer, composer, flags, 0);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ZalvadexClusteringKt.ZalvadexClustering(this.items, this.flag, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.firstContent, this.secondContent, this.renderer, composer2, flags2, 0);
                return Unit.INSTANCE;
        }
    }
}
