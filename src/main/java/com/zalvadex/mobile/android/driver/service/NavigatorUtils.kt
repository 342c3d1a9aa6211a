/*
 * Opens the vehicle, login, register and connector screens from a caller's context, logging an
 * analytics event first for each except register. The vehicle, register and connector helpers
 * start their Intent directly from the given context without adding any flags. Callers should
 * therefore pass an Activity, because Android refuses to start an activity from a non-Activity
 * context without FLAG_ACTIVITY_NEW_TASK.
 */
package com.zalvadex.mobile.android.driver.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.zalvadex.mobile.android.driver.activity.RegisterPageActivity
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto

object NavigatorUtils {
	fun openVehiclePage(context: Context, dto: CustomerCarDto?, mineOnlyMode: Boolean) {
		AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.vehicle_new_page_show)
		val intent: Intent = Intent(context, VehiclePageActivity::class.java)

		// The vehicle extra is added only when given; a null dto leaves the key absent.
		if (dto != null) {
			intent.putExtra(CustomerCarDto.serializableExtraName, dto)
		}

		intent.putExtra("mineOnlyMode", mineOnlyMode)

		context.startActivity(intent)
	}

	/**
	 * Open login page.
	 */
	fun openLoginPage(context: Context) {
		AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.login_page_show)

		LoginPageActivity.start(context)
	}

	fun openRegisterPage(context: Activity) {
		context.startActivity(Intent(context, RegisterPageActivity::class.java))
	}

	/**
	 * Open station socket page.
	 */
	fun openConnectorPage(context: Context, stationId: Long, socketId: Long) {
		AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.connector_page_show)

		val intent: Intent = Intent(context, StationSocketPageActivity::class.java)
		intent.putExtra("socketId", socketId)
		intent.putExtra("stationId", stationId)
		intent.putExtra("autoStart", false)
		context.startActivity(intent)
	}
}
