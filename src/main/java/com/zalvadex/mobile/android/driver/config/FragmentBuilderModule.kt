package com.zalvadex.mobile.android.driver.config

import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Fragments injected through the hosting activity's injector; HomePageFragment is the only one.
 */
@Module
abstract class FragmentBuilderModule {

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun bindHomePageFragment(): HomePageFragment
}
