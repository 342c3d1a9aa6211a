/*
 * Runs a spoken place search from the "name" intent extra. onCreate reads the extra and pulls out
 * an address when a keyword precedes one. Once TTS is ready, the screen announces the query and
 * searches by address or by name. Granting the microphone also calls navigateTo with the last
 * known location or the first one received.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search

import android.os.Bundle
import androidx.activity.viewModels
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import javax.inject.Inject

class AstSearchActivity : AbstractAstSearchActivity<AstSearchVM>() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    override val viewModel: AstSearchVM by viewModels { viewModelFactory }
    var name: String? = null
    var address: String? = null

    override fun onAudioPermissionGranted() {
        super.onAudioPermissionGranted()
        val navigate: (LocationDto?) -> Unit = {
            viewModel.navigateTo(it)
        }
        // Every cast assumes the injected LocationService is an AndroidLocationService; any other
        // type throws.
        if ((locationService as AndroidLocationService).lastLocation != null)
            (locationService as AndroidLocationService).lastLocation?.let {
                navigate(it)
            }
        else {
            (locationService as AndroidLocationService).startLocationTracking()
            (locationService as AndroidLocationService).addListener(object : LocationService.ZalvadexLocationListener {
                override fun onLocationReceived(locationDto: LocationDto) {
                    // Reads lastLocation again rather than using locationDto.
                    navigate((locationService as AndroidLocationService).lastLocation)
                    val service = locationService as AndroidLocationService
                    // Detach on the service's handler after the first update
                    service.handler.post { service.removeListener(this) }
                }
            })
        }
    }

    /**
     * Left empty: the search starts from onTtsReady, which does not wait for the permission.
     */
    override fun onSpeechReady() {}

    override fun onTtsReady() {
        super.onTtsReady()
        address?.let {
            // An address wins over the name, and the boolean passed to search is true only for it.
            // Searching starts once the prompt has finished speaking.
            say(getString(R.string.ast_searching_address, it)) { viewModel.search(it, true, viewModel.location) }
        } ?: name?.let {
            say(getString(R.string.ast_searching_name, it)) { viewModel.search(it, false, viewModel.location) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ApplicationComponentHolder.getComponent().inject(this)
        super.onCreate(savedInstanceState)
        name = intent.getStringExtra("name")
        name?.let { text ->
            val keywords = resources.getStringArray(R.array.ast_query_address_keywords)
            // With a keyword "to", the text "drive to depot" yields "depot": \b needs a word
            // boundary, \s* skips spaces, and the group takes the rest of the line.
            val regexPattern = "\\b(?:${keywords.joinToString("|")})\\s*(.+)"
            val regex = Regex(regexPattern)
            val matches = regex.findAll(text)
            // Only the last match is kept, and name keeps the full text either way.
            for (match in matches) address = match.groupValues[1]
        } ?: run {
            // Without the extra, an error is spoken and the screen closes after speech.
            say(getString(R.string.ast_query_error)) { finish() }
        }
    }
}
