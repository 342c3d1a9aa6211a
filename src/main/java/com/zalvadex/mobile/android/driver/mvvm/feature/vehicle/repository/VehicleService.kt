package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository

/**
 * Declares no members, so callers cast to VehicleServiceImpl to fetch cars.
 */
interface VehicleService
