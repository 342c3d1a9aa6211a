/*
 * Supplies a float read from a PullRefreshState, with variant choosing which one on every invoke.
 */
package compose.pullrefresh;

import com.zalvadex.mobile.libraries.compose.ui.pullrefresh.PullRefreshState;

import kotlin.jvm.functions.Function0;

public final class PullRefreshProgressSupplier implements Function0 {
    public final int variant;
    public final PullRefreshState state;

    public PullRefreshProgressSupplier(PullRefreshState pullRefreshState, int variant) {
        this.variant = variant;
        this.state = pullRefreshState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            // Example: 40 pulled with threshold 80 gives 0.5, hence 0.3; a zero threshold with
            // zero pull gives NaN, also 0.3.
            case 0:
                // fully opaque once the pull reaches the threshold, dimmed before that
                return Float.valueOf(!(((Number) state.getDistancePulled().getValue()).floatValue() / state.getThreshold().getFloatValue() >= 1.0f) ? 0.3f : 1.0f);
            // Half the refreshing offset, e.g. 64 gives 32.
            default:
                return Float.valueOf(state.getRefreshingOffset().getFloatValue() * 0.5f);
        }
    }
}
