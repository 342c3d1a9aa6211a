package app.compose.actions;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of two site map view-model calls chosen by actionId. Ids 0 and 1 hide the progress
 * indicator through setProgressVisible(false), and 2 or any other value refreshes the items in the
 * visible region. Every branch returns Unit.INSTANCE.
 */
public final class SiteMapActions implements Function0<Unit> {
    public final int actionId;
    public final SiteMapVM viewModel;

    public SiteMapActions(SiteMapVM siteMapVM, int actionId) {
        this.actionId = actionId;
        this.viewModel = siteMapVM;
    }

    @Override
    public final Unit invoke() {
        switch (this.actionId) {
            case 0:
                this.viewModel.setProgressVisible(false);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.setProgressVisible(false);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.refreshItemsInVisibleRegion();
                return Unit.INSTANCE;
            default:
                this.viewModel.refreshItemsInVisibleRegion();
                return Unit.INSTANCE;
        }
    }
}
