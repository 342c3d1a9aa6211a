/*
 * Supplies the home page fragment's view-model factory lazily as a Kotlin Function0: the factory
 * is read from the fragment when invoke() runs, not when the supplier is built.
 */
package app.ui.home;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageFragment;

import kotlin.jvm.functions.Function0;

public final class HomePageSupplier implements Function0 {
    // Selects which value invoke() supplies.
    public final int variant;
    public final HomePageFragment fragment;

    public HomePageSupplier(HomePageFragment homePageFragment, int variant) {
        this.variant = variant;
        this.fragment = homePageFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every variant returns the same call, including values outside 0 to 2.
        switch (this.variant) {
            case 0:
                return this.fragment.getViewModelFactory();
            case 1:
                return this.fragment.getViewModelFactory();
            case 2:
                return this.fragment.getViewModelFactory();
            default:
                return this.fragment.getViewModelFactory();
        }
    }
}
