/*
 * Compose restart lambda that, when called with a Composer, re-invokes a composable with its
 * captured arguments: a transaction item for kind 0 and the station screen for any other kind. The
 * second argument is ignored, and the stored flags, with the lowest bit set, are passed on.
 */
package compose.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLocationSource;
import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationScreenKt;
import com.zalvadex.mobile.libraries.compose.ui.view.invoice.TransactionItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StationComposeContent implements Function2 {

	public final int     kind;
	/**
	 * Field types depend on kind: for kind 0, title, subtitle, factory and onBack are Strings; for
	 * kind 1 they are a ViewModelFactory, a MapLocationSource, a Function1 and a Function0.
	 */
	public final Object  title;
	public final int flags;
	public final Object  subtitle;
	public final Function1  onSelect;
	public final Object  factory;
	public final Object onBack;
	public final long    chargerId;

	/**
	 * Sets kind 1, the station screen; chargerId becomes its first argument.
	 */
	public StationComposeContent(long chargerId, ViewModelFactory title, MapLocationSource subtitle, Function1 onSelect, Function1 factory, Function0 onBack, int flags) {
		kind = 1;
		this.chargerId = chargerId;
		this.title = title;
		this.subtitle = subtitle;
		this.onSelect = onSelect;
		this.factory = factory;
		this.onBack = onBack;
		this.flags = flags;
	}

	/**
	 * Sets kind 0; the four strings are passed to transactionItem in the order title, subtitle,
	 * factory, onBack, ahead of onSelect.
	 */
	public StationComposeContent(long chargerId, String title, String subtitle, String factory, String onBack, Function1 onSelect, int flags) {
		kind = 0;
		this.chargerId = chargerId;
		this.title = title;
		this.subtitle = subtitle;
		this.factory = factory;
		this.onBack = onBack;
		this.onSelect = onSelect;
		this.flags = flags;
	}

    @Override
    public final Object invoke(Object result, Object changed) {
        switch (kind) {
            case 0:
                Composer param = (Composer) result;
                int flagData0 = 1;
                TransactionItemKt.transactionItem(this.chargerId, (String) title, (String) subtitle, (String) factory, (String) onBack, onSelect, param, RecomposeScopeImplKt.updateChangedFlags(flags | flagData0));
                return Unit.INSTANCE;
            default:
                Composer param2 = (Composer) result;
                StationScreenKt.StationScreen(chargerId, (ViewModelFactory) title, (MapLocationSource) subtitle, onSelect, (Function1) factory, (Function0) onBack, param2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
