/*
 * A Comparator with two modes set by variant. Variant 1 treats source as an array of selector
 * functions and compares by each in turn. Any other variant treats source as a two-argument
 * function that returns a Number and uses its int value.
 */
package app.vehicle.callbacks;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChainedComparator implements Comparator {
    // selects how the two objects are compared
    public final int variant;
    public final Object source;

    /**
     * The type of source must match variant, or the first compare throws ClassCastException.
     */
    public ChainedComparator(Object comparator, int variant) {
        this.variant = variant;
        this.source = comparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.variant) {
            case 0:
                return ((Number) ((Function2) this.source).invoke(first, second)).intValue();
            case 1:
                // the first selector giving a non-zero result decides
                for (Function1 selector : (Function1[]) this.source) {
                    // compareValues puts null before any non-null value and treats two nulls as
                    // equal. Example: with selectors for name then age, two entries with the same
                    // name are ordered by age.
                    int result = ComparisonsKt.compareValues((Comparable) selector.invoke(first), (Comparable) selector.invoke(second));
                    if (result != 0) {
                        return result;
                    }
                }
                // With an empty selector array, or when all selectors tie, the two objects count
                // as equal.
                return 0;
            default:
                return ((Number) ((Function2) this.source).invoke(first, second)).intValue();
        }
    }
}
