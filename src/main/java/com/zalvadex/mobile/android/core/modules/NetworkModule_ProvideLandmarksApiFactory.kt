/*
 * Supplies KotlinLandmarksApiService by taking a Retrofit from retrofitProvider and calling
 * provideLandmarksApi on each get(); the result is returned with no null check.
 */
package com.zalvadex.mobile.android.core.modules

import com.zalvadex.mobile.core.client.KotlinLandmarksApiService
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class NetworkModule_ProvideLandmarksApiFactory(
  private val module: NetworkModule,
  private val retrofitProvider: Provider<Retrofit>
) : Factory<KotlinLandmarksApiService> {
  override fun get(): KotlinLandmarksApiService {
    return module.provideLandmarksApi(retrofitProvider.get())
  }
}
