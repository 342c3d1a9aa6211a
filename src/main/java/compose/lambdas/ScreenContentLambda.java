/*
 * Stores one content callback and a changed mask so a small error or signup composable can be
 * called again as a two-argument function taking a Composer and an Integer. The classId picks the
 * target: 0 calls SignupRow, 1 calls ErrorLoadingDetailedInvoice, and any other value calls
 * errorWithReload. Each target receives the same callback.
 */
package compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileScreenKt;
import com.zalvadex.mobile.libraries.compose.ui.view.invoice.ErrorLoadingDetailedInvoiceKt;
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.PricingBreakdownKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final int changed;
    public final Function0 content;
    public final int classId;

    /**
     * The constructor takes changed before classId, in a different order from the other lambda
     * classes, so callers must match this order.
     */
    public ScreenContentLambda(final int changed, final int classId, final Function0 function0) {
        this.classId = classId;
        this.content = function0;
        this.changed = changed;
    }

    public final Object invoke(final Object o, final Object o2) {
        // The class id selects which composable this instance restarts
        switch (this.classId) {
            default: {
                final Composer composer = (Composer)o;
                ((Integer) o2).intValue();
                // The mask gets bit 0 set before updateChangedFlags, so a stored 0 is passed as
                // updateChangedFlags(1). A non-Integer second argument throws ClassCastException.
                PricingBreakdownKt.errorWithReload(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 0x1));
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer = (Composer)o;
                ((Integer) o2).intValue();
                ErrorLoadingDetailedInvoiceKt.ErrorLoadingDetailedInvoice(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 0x1));
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer = (Composer)o;
                ((Integer) o2).intValue();
                ProfileScreenKt.SignupRow(this.content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
