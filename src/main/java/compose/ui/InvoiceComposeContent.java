/*
 * Compose restart lambda that, when called with a Composer, re-invokes one of three composables
 * picked by kind: the invoice title card for 0, the invoice details screen for 1, and the
 * pull-refresh arrow for 2 or any other value. The second argument is ignored, and the stored
 * flags are used instead.
 */
package compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.InvoiceDetailsScreenKt;
import com.zalvadex.mobile.libraries.compose.ui.pullrefresh.PullRefreshIndicatorKt;
import com.zalvadex.mobile.libraries.compose.ui.pullrefresh.PullRefreshState;
import com.zalvadex.mobile.libraries.compose.ui.view.invoice.InvoiceTitleCardKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InvoiceComposeContent implements Function2 {

	public final int       kind;
	/**
	 * Holds a String title for kind 0, a Function0 for kind 1 and a PullRefreshState for kind 2;
	 * modifier likewise holds a Modifier, or a ViewModelFactory for kind 1.
	 */
	public final Object    content;
	public final int   flags;
	public final Object   modifier;
	public final long      amount;

	/**
	 * Always builds kind 2, the pull-refresh arrow.
	 */
	public InvoiceComposeContent(PullRefreshState state, long amount, Modifier modifier, int flags) {
		kind = 2;
		content = state;
		this.amount = amount;
		this.modifier = modifier;
		this.flags = flags;
	}

	public InvoiceComposeContent(Object modifier, long amount, Object content, int flags, int kind) {
		this.kind = kind;
		this.modifier = modifier;
		this.amount = amount;
		this.content = content;
		this.flags = flags;
	}

    @Override
    public final Object invoke(Object result, Object changed) {
        switch (kind) {
            case 0:
                Composer composer0 = (Composer) result;
                // The lowest bit of the stored flags is set before updateChangedFlags, the same
                // step every branch takes.
                InvoiceTitleCardKt.invoiceTitleCard((Modifier) modifier, this.amount, (String) content, composer0, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) result;
                InvoiceDetailsScreenKt.InvoiceDetailsScreen((ViewModelFactory) modifier, amount, (Function0) content, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 2:
            default:
                Composer composer3 = (Composer) result;
                PullRefreshIndicatorKt.PullRefreshArrow((PullRefreshState) content, amount, (Modifier) modifier, composer3, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
