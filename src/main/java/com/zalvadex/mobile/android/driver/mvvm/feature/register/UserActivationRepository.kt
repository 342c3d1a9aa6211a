package com.zalvadex.mobile.android.driver.mvvm.feature.register

import javax.inject.Singleton

/**
 * Declares no members; activation calls go through UserActivationRepositoryImpl directly.
 */
@Singleton
interface UserActivationRepository {

}
