/*
 * Adapts a Kotlin two-argument function into an Android text inclusion strategy, so a lambda
 * decides whether each segment lies inside an area.
 */
package platform.compat;

import android.graphics.RectF;
import android.text.Layout;

import kotlin.jvm.functions.Function2;

public final class SegmentInclusionStrategy implements Layout.TextInclusionStrategy {
    public final Function2 strategy;

    public SegmentInclusionStrategy(Function2 strategy) {
        this.strategy = strategy;
    }

    @Override // android.text.Layout.TextInclusionStrategy
    public final boolean isSegmentInside(RectF segmentBounds, RectF area) {
        // The function must return a non-null Boolean; anything else fails at the cast or
        // unboxing.
        return ((Boolean) this.strategy.invoke(segmentBounds, area)).booleanValue();
    }
}
