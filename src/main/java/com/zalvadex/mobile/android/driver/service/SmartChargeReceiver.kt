/*
 * Works as a pass-through screen. When started with the exact action
 * SMART_CHARGING_ACTIVATION_PROMPT inside a ZalvadexApplication, it relaunches the class of the
 * application's current activity, or MainActivity when none is recorded. It copies the socketId,
 * txToken and uuidToken string extras onto that Intent and finishes itself. Any other action, a
 * null action or another Application type returns without starting or finishing anything.
 */
package com.zalvadex.mobile.android.driver.service

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity

class SmartChargeReceiver : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val intent: Intent? = intent

		var currentChargingActivity: Class<*>? = null
		// An ignoreCase of false requires an exact match; a null action compares unequal and takes
		// the else branch.
		if (intent?.action.equals("SMART_CHARGING_ACTIVATION_PROMPT", false)) {
			val context = applicationContext
			if (context is ZalvadexApplication) {
				if (applicationContext is ZalvadexApplication) {
					val application = applicationContext as ZalvadexApplication

					val currentActivity = application.currentActivity
					if (currentActivity != null) {
						currentChargingActivity = currentActivity.javaClass
					}
				}

				var parentActivityIntent = Intent(applicationContext, MainActivity::class.java)

				if (currentChargingActivity != null) {
					parentActivityIntent = Intent(applicationContext, currentChargingActivity)
				}

				// The extras are read as strings; a missing extra is forwarded as null.
				val socketId = getIntent().getStringExtra("socketId")
				val txToken = getIntent().getStringExtra("txToken")
				val uuidToken = getIntent().getStringExtra("uuidToken")
				parentActivityIntent.putExtra("socketId", socketId)
				parentActivityIntent.putExtra("txToken", txToken)
				parentActivityIntent.putExtra("uuidToken", uuidToken)

				startActivity(parentActivityIntent)
				finish()
			} else {
				return
			}
		} else {
			return
		}
	}
}
