package compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileScreenKt;
import com.zalvadex.mobile.libraries.compose.ui.view.invoice.ErrorLoadingDetailedInvoiceKt;
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.PricingBreakdownKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restarts one of three composables, chosen by class id. Each one receives the stored Function0
 * and the saved changed flags.
 */
public final class ScreenContentLambda implements Function2 {
    public final int $$changed;
    public final Function0 f$0;
    public final int $r8$classId;

    public ScreenContentLambda(final int changed, final int classId, final Function0 function0) {
        this.$r8$classId = classId;
        this.f$0 = function0;
        this.$$changed = changed;
    }

    /**
     * Any class id other than 0 or 1 runs errorWithReload.
     */
    public final Object invoke(final Object o, final Object o2) {
        // The class id selects which composable this instance restarts
        switch (this.$r8$classId) {
            default: {
                final Composer composer = (Composer)o;
                ((Integer) o2).intValue();
                final int changed = this.$$changed;
                // OR-ing 0x1 sets the lowest bit before updateChangedFlags; for example, changed 6
                // becomes 7. The Integer argument is only unboxed, and its value is unused.
                PricingBreakdownKt.errorWithReload(this.f$0, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 0x1));
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 1: {
                final Composer composer2 = (Composer)o;
                ((Integer) o2).intValue();
                final int changed2 = this.$$changed;
                ErrorLoadingDetailedInvoiceKt.ErrorLoadingDetailedInvoice(this.f$0, composer2, RecomposeScopeImplKt.updateChangedFlags(changed2 | 0x1));
                Unit unit2 = Unit.INSTANCE;
                return unit2;
            }
            case 0: {
                final Composer composer3 = (Composer)o;
                ((Integer) o2).intValue();
                final int changed3 = this.$$changed;
                ProfileScreenKt.SignupRow(this.f$0, composer3, RecomposeScopeImplKt.updateChangedFlags(changed3 | 0x1));
                Unit unit3 = Unit.INSTANCE;
                return unit3;
            }
        }
    }
}
