/*
 * Settings screen that shows a fixed layout with Up navigation, ignores connectivity updates and
 * opts out of the inherited authentication requirement.
 */
package com.zalvadex.mobile.android.driver.activity

import android.os.Bundle
import android.view.MenuItem

import butterknife.ButterKnife

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder

class SettingsPageActivity : ApiAwareActionBarActivity() {

    override fun updateConnectivity(connected: Boolean) {
        //Here we do nothing.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the inherited allowed flag is set, creation ends here without injection, layout or
        // view binding.
        if (allowed) {
            return
        }
        ApplicationComponentHolder.getComponent().inject(this)

        setContentView(R.layout.activity_settings_page)

        // Binding must follow setContentView, because it looks up views in the inflated layout.
        ButterKnife.bind(this)

        // Both calls throw if the theme provides no support action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        setTitle(R.string.title_activity_settings)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //Up navigation behaves like Back
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun requiresAuth(): Boolean {
        return false
    }
}
