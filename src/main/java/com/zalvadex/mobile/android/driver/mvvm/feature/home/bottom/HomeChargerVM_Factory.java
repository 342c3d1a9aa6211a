/*
 * Dagger factory for HomeChargerVM. Its get builds a StationListRepository through
 * StationListRepository_Factory and wraps it in a new view model.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.StationListRepository;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.StationListRepository_Factory;

import dagger.internal.Factory;

public final class HomeChargerVM_Factory implements Factory {
    public final StationListRepository_Factory stationListRepositoryFactory;

    public HomeChargerVM_Factory(StationListRepository_Factory stationListRepositoryFactory) {
        this.stationListRepositoryFactory = stationListRepositoryFactory;
    }

    @java.lang.Override()
    public final Object get() {
        // The repository comes from the concrete factory's get and is cast. Each view model made
        // here gets the repository instance returned by that same call.
        StationListRepository repository = (StationListRepository) stationListRepositoryFactory.get();
        return new HomeChargerVM(repository);
    }
}
