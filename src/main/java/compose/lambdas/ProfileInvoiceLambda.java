/*
 * Stores a screen's arguments so the screen can be called again as a two-argument function taking
 * a Composer and an Integer. The classId picks the screen: 0 calls ProfileScreen, and every other
 * value calls InvoiceListScreen. Both get the same factory, back and item callbacks, and changed
 * mask.
 */
package compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice.InvoiceListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileInvoiceLambda implements Function2 {
    /**
     * This is the flags mask captured at construction. Each invoke reuses it unchanged, so
     * repeated calls pass the same value.
     */
    public final int changed;
    public final int classId;
    public final ViewModelFactory factory;
    public final Function0 onBack;
    public final Function1 onItemClick;

    public ProfileInvoiceLambda(final ViewModelFactory factory, final Function0 function0, final Function1 function1, final int changed, final int classId) {
        this.classId = classId;
        this.factory = factory;
        this.onBack = function0;
        this.onItemClick = function1;
        this.changed = changed;
    }

    public final Object invoke(final Object o, final Object o2) {
        // The class id selects which composable this instance restarts
        switch (this.classId) {
            default: {
                final Composer composer = (Composer)o;
                ((Integer) o2).intValue();
                // Bit 0 is set in the stored mask before updateChangedFlags, so a stored 4 is
                // passed on as updateChangedFlags(5). The Integer argument is only unboxed and its
                // value is ignored, but a non-Integer still throws ClassCastException.
                InvoiceListScreenKt.InvoiceListScreen(this.factory, this.onBack, this.onItemClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 0x1));
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer = (Composer)o;
                ((Integer) o2).intValue();
                ProfileScreenKt.ProfileScreen(this.factory, this.onBack, this.onItemClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
