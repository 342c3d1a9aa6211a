/*
 * Compose restart lambda that calls SocketPricingDetailsContent again with the thirteen arguments
 * it captured at creation, plus the composer given to invoke. The captured changed bits are ORed
 * with 1 and passed through updateChangedFlags. The default bits go through unchanged. The
 * composable writes its output into the composer, so invoke only returns Unit.
 */
package app.pricing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.SocketPricingDetailsScreenKt;
import com.zalvadex.mobile.libraries.model.app.pricingDetails.PricingDetailsSocketDataUIState;
import com.zalvadex.mobile.libraries.model.app.pricingDetails.PricingDetailsViewState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PricingDetailsContent implements Function2 {
    public final PricingDetailsViewState $viewState;
    public final PricingDetailsSocketDataUIState $socketData;
    public final String $title;
    public final Integer $selectedIndex;
    public final List $items;
    public final Function1 $onSelect;
    public final Function0 $onDismiss;
    public final String $subtitle;
    public final String $header;
    public final String $footer;
    public final Function1 $onItemClick;
    public final Function0 $onRetry;
    public final Function0 $onClose;
    /**
     * Changed-parameter bit flags from the original composable call; they are kept raw here and
     * adjusted only in invoke.
     */
    public final int $$changed;
    /**
     * Bit mask of parameters that took default values in the original call; it is forwarded
     * unchanged so the rerun applies the same defaults.
     */
    public final int $$default;

    public PricingDetailsContent(PricingDetailsViewState viewState, PricingDetailsSocketDataUIState socketData, String title, Integer selectedIndex, List items, Function1 onSelect, Function0 onDismiss, String subtitle, String header, String footer, Function1 onItemClick, Function0 onRetry, Function0 onClose, int changed, int defaults) {
        this.$viewState = viewState;
        this.$socketData = socketData;
        this.$title = title;
        this.$selectedIndex = selectedIndex;
        this.$items = items;
        this.$onSelect = onSelect;
        this.$onDismiss = onDismiss;
        this.$subtitle = subtitle;
        this.$header = header;
        this.$footer = footer;
        this.$onItemClick = onItemClick;
        this.$onRetry = onRetry;
        this.$onClose = onClose;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // ORing in 1 sets the lowest bit before updateChangedFlags adjusts the flags for the
        // restart; a stored value of 6 becomes 7.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int defaultFlags = this.$$default;
        // The locals are passed in the composable's declared order; several share a type (String,
        // Function0, Function1), so swapping two of them would still compile but wire the wrong
        // values.
        PricingDetailsViewState viewState = this.$viewState;
        PricingDetailsSocketDataUIState socketData = this.$socketData;
        String title = this.$title;
        Integer selectedIndex = this.$selectedIndex;
        List items = this.$items;
        Function1 onSelect = this.$onSelect;
        Function0 onDismiss = this.$onDismiss;
        String subtitle = this.$subtitle;
        String header = this.$header;
        String footer = this.$footer;
        Function1 onItemClick = this.$onItemClick;
        Function0 onRetry = this.$onRetry;
        Function0 onClose = this.$onClose;
        SocketPricingDetailsScreenKt.SocketPricingDetailsContent(viewState, socketData, title, selectedIndex, items, onSelect, onDismiss, subtitle, header, footer, onItemClick, onRetry, onClose, composer, changedFlags, defaultFlags);
        // Function2 requires a return value; Unit is returned because the result lives in the
        // composer.
        return Unit.INSTANCE;
    }
}
