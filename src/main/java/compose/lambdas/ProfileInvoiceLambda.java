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

/**
 * Restarts either the profile screen or the invoice list. Both get the same factory, Function0 and
 * Function1.
 */
public final class ProfileInvoiceLambda implements Function2 {
    public final int $$changed;
    public final int $r8$classId;
    public final ViewModelFactory f$0;
    public final Function0 f$1;
    public final Function1 f$2;

    public ProfileInvoiceLambda(final ViewModelFactory factory, final Function0 function0, final Function1 function1, final int changed, final int classId) {
        this.$r8$classId = classId;
        this.f$0 = factory;
        this.f$1 = function0;
        this.f$2 = function1;
        this.$$changed = changed;
    }

    /**
     * Class id 0 runs ProfileScreen and any other id runs InvoiceListScreen. In both cases the
     * changed flags have their lowest bit set, for example 2 becomes 3.
     */
    public final Object invoke(final Object o, final Object o2) {
        // The class id selects which composable this instance restarts
        switch (this.$r8$classId) {
            default: {
                final Composer composer = (Composer)o;
                ((Integer) o2).intValue();
                final int changed = this.$$changed;
                InvoiceListScreenKt.InvoiceListScreen(this.f$0, this.f$1, this.f$2, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 0x1));
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 0: {
                final Composer composer2 = (Composer)o;
                ((Integer) o2).intValue();
                final int changed2 = this.$$changed;
                ProfileScreenKt.ProfileScreen(this.f$0, this.f$1, this.f$2, composer2, RecomposeScopeImplKt.updateChangedFlags(changed2 | 0x1));
                Unit unit2 = Unit.INSTANCE;
                return unit2;
            }
        }
    }
}
