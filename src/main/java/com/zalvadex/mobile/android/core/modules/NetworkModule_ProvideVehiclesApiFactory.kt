/*
 * Supplies a VehicleApi on each get() call by taking the current Retrofit from the injected
 * provider and letting it create the interface, failing if the created value is null.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.VehicleApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class NetworkModule_ProvideVehiclesApiFactory(
    private val module: NetworkModule,
    private val retrofitProvider: Provider<Retrofit>
) : Factory<VehicleApi> {

    override fun get(): VehicleApi {
        val retrofit = retrofitProvider.get()
        return Preconditions.checkNotNullFromProvides(retrofit.create(VehicleApi::class.java))
    }
}
