/*
 * Builds the shared search screen on the assistant base: a fixed layout, a results list driven by
 * searchAdapter and selectionDecorator, and observers that route every view-model event through
 * AstSearchLambda. say is sealed so that each prompt is also written into searchText before it is
 * spoken. The inner listener animates progressAnimator from recognizer callbacks.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.driver.databinding.ActivityAstSearchBinding
import app.assistant.search.AstSearchLambda
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.AbstractAstActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util.AstDialogItem
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util.BaseAstDialogRecognitionListener
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import javax.inject.Inject

abstract class AbstractAstSearchActivity<T : AbstractAstSearchVM> :
    AbstractAstActivity<ActivityAstSearchBinding, T>() {
    @Inject
    lateinit var driverPreferencesService: DriverPreferencesService
    @Inject
    lateinit var locationService: LocationService
    /**
     * Starts at -1, a position no row can have.
     */
    val selectionDecorator = AstSelectionDecorator().also { it.selectedPosition = -1 }
    val searchAdapter = AstSearchAdapter()

    final override fun getLayoutId(): Int = R.layout.activity_ast_search
    override fun requiresAuth(): Boolean = false

    /**
     * The text is set before speaking, so it shows while the prompt plays.
     */
    final override fun say(prompt: String, callback: (() -> Unit)?) {
        binding.searchText.text = prompt
        super.say(prompt, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ApplicationComponentHolder.getComponent().inject(this)
        // The list is wired after super.onCreate, as in the base class, which also reads binding
        // only after its super call.
        super.onCreate(savedInstanceState)
        binding.resultsList.run {
            layoutManager = LinearLayoutManager(this@AbstractAstSearchActivity)
            adapter = searchAdapter
            addItemDecoration(selectionDecorator)
        }
        // A tapped result is navigated to; the view model's events drive what is said, listed,
        // selected, shown on the card and navigated to.
        searchAdapter.onItemClickListener = { AstSearchLambda(this, 0)(it) }
        // dialogEvent and infoDialogEvent share the same handler index. Observers tied to this
        // activity only receive values while it is started.
        viewModel.dialogEvent.observe(this) { AstSearchLambda(this, 1)(it) }
        viewModel.infoDialogEvent.observe(this) { AstSearchLambda(this, 1)(it) }
        viewModel.multipleResults.observe(this) { AstSearchLambda(this, 2)(it) }
        viewModel.selectedResult.observe(this) { AstSearchLambda(this, 3)(it) }
        viewModel.shownItem.observe(this) { AstSearchLambda(this, 4)(it) }
        viewModel.navigateEvent.observe(this) { AstSearchLambda(this, 5)(it) }
        viewModel.successEvent.observe(this) { AstSearchLambda(this, 6)(it) }
    }

    /**
     * Connectivity changes leave this screen as it is.
     */
    final override fun updateConnectivity(isConnected: Boolean) {
        // nop
    }

    inner class AnimatedAstRecognitionListener(astDialogItem: AstDialogItem) :
        BaseAstDialogRecognitionListener(this@AbstractAstSearchActivity, astDialogItem)
    {
        // Animation speed follows the input level above a threshold
        override fun onRmsChanged(rmsdB: Float) {
            // Input of 5 dB or lower gives speed 0.5. Above that, speed is 0.4 per dB over 5, so
            // 10 dB gives 2.0 and 6 dB gives 0.4.
            rmsdB.minus(5.0f).let {
                if (it > 0.0f) binding.progressAnimator.speed = it * 0.4f
                else binding.progressAnimator.speed = 0.5f
            }
        }

        /**
         * The animator is visible only between ready-for-speech and end-of-speech.
         */
        override fun onReadyForSpeech(params: Bundle?) {
            binding.progressAnimator.visibility = View.VISIBLE
        }

        override fun onEndOfSpeech() {
            binding.progressAnimator.visibility = View.GONE
        }
    }
}
