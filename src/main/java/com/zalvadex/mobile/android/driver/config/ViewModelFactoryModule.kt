/*
 * Lets Dagger hand out ViewModelFactory wherever a ViewModelProvider.Factory is injected.
 */
package com.zalvadex.mobile.android.driver.config

import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module

@Module
abstract class ViewModelFactoryModule {

    @Binds
    abstract fun bindsViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

}
