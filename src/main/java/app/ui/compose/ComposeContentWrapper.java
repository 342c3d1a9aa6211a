/*
 * Compose restart lambda: when a recompose scope runs again, invoke calls one of eleven
 * single-argument composables again, chosen by kind. It passes the stored target, the composer the
 * runtime supplies, and the stored changed flags. Kinds 0 to 9 each map to one composable, and
 * every other value falls to BannersIndicator. The target is cast to the type that composable
 * expects, so a kind paired with a target of the wrong type throws ClassCastException at restart.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.clustering.ZalvadexClusteringKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsVM;
import com.zalvadex.mobile.libraries.compose.ui.basic.snackbar.ZalvadexSnackbarKt;
import com.zalvadex.mobile.libraries.compose.ui.basic.snackbar.ZalvadexSnackbarVisualData;
import com.zalvadex.mobile.libraries.compose.ui.view.ZalvadexNavigationItemKt;
import com.zalvadex.mobile.libraries.compose.ui.view.connector.DriverNotesViewKt;
import com.zalvadex.mobile.libraries.compose.ui.view.home.invoice.InvoiceItemViewKt;
import com.zalvadex.mobile.libraries.compose.ui.view.invoice.InvoiceActivityItemKt;
import com.zalvadex.mobile.libraries.compose.ui.view.map.SiteMapPinKt;
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.PricingBreakdownKt;
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.SocketPricingDetailsKt;
import com.zalvadex.mobile.libraries.model.app.banner.BannersState;
import com.zalvadex.mobile.libraries.model.app.home.invoice.Invoice;
import com.zalvadex.mobile.libraries.model.app.invoice.InvoiceActivity;
import com.zalvadex.mobile.libraries.model.app.map.SiteClusterItem;
import com.zalvadex.mobile.libraries.model.app.pricingDetails.PricePeriodDisplay;
import com.zalvadex.mobile.libraries.model.app.pricingDetails.PricingDetailsSocketDataUIState;
import com.zalvadex.mobile.libraries.model.app.pricingDetails.SocketDurationTariffs;
import com.zalvadex.mobile.libraries.model.app.station.Station;
import com.google.maps.android.clustering.ClusterManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback for composables taking a single argument; {@code kind} selects which
 * composable is invoked again with {@code target}.
 */
public final class ComposeContentWrapper implements Function2 {

    /**
     * The argument passed back to the composable; its runtime type must match the one that kind
     * selects.
     */
    public final Object target;
    /**
     * The $changed bitmask the composable got on its first call; it is reused on each restart.
     */
    public final int changed;
    public final int kind;

    /**
     * The arguments come in the order changed, kind, target, which differs from the order of the
     * fields, so call sites must follow this order.
     */
    public ComposeContentWrapper(int changed, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // obj is the Composer. obj2 is the boxed int that the runtime passes to restart lambdas;
        // it is unboxed below and its value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Each branch ORs 1 into changed to set the low bit, which forces the call, before
        // updateChangedFlags; for example, changed 6 becomes 7.
        switch (i){
            case 0:
                // Kind 0 restarts renderDriverNotes with the stored Station.
                DriverNotesViewKt.renderDriverNotes((Station) this.target, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                // Kind 1 restarts ResetMapListeners with the stored ClusterManager.
                ZalvadexClusteringKt.ResetMapListeners((ClusterManager) this.target, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                InvoiceItemViewKt.showInvoiceSummary((Invoice) this.target, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                // Kinds 3 to 9 pass composer without a redundant cast, but the effect is the same
                // as in cases 0 to 2.
                InvoiceActivityItemKt.InvoiceActivityItem((InvoiceActivity) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                SiteMapPinKt.SiteMapPin((SiteClusterItem) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                PricingBreakdownKt.SuccessPricingBreakdown((SocketDurationTariffs) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                PricingBreakdownKt.pricePeriodRow((PricePeriodDisplay) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                SocketPricingDetailsKt.SocketData((PricingDetailsSocketDataUIState) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                // Kind 8 restarts the whole SocketPricingDetailsScreen with its view model as the
                // target.
                SocketPricingDetailsScreenKt.SocketPricingDetailsScreen((SocketPricingDetailsVM) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 9:
                ZalvadexSnackbarKt.ZalvadexSnackbar((ZalvadexSnackbarVisualData) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                // Any kind outside 0 to 9, for example 10 or -1, restarts BannersIndicator, and
                // the target must then be a BannersState.
                ZalvadexNavigationItemKt.BannersIndicator((BannersState) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

}
