/*
 * Runs the status-check voice flow. Injection in onCreate supplies the view model factory, and the
 * view model is created on the first read of viewModel. When speech is ready, it posts a
 * ProgressEvent carrying false. It then posts a plain-input dialog asking for a station. The
 * recognized text goes to a CallbackDispatcher bound to that view model.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.status

import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import app.dispatch.CallbackDispatcher
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AbstractAstSearchActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util.PlaneInputAstDialogItem
import javax.inject.Inject

/**
 * AST Status Check Activity
 * Asks for a station by plain voice input and reports its status
 */
class AstStatusCheckActivity : AbstractAstSearchActivity<AstStatusCheckVm>() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * ViewModelLazy reads viewModelFactory only when value is first accessed, so the lateinit
     * field must be injected before any access to viewModel.
     */
    private val viewModelLazy = ViewModelLazy(
        AstStatusCheckVm::class,
        { viewModelStore },
        { viewModelFactory },
        { defaultViewModelCreationExtras }
    )

    override val viewModel: AstStatusCheckVm
        get() = viewModelLazy.value

    override fun onSpeechReady() {
        val model = viewModel

        // This event is posted before the prompt dialog, so observers see it first.
        model.successEvent.value = ProgressEvent(false, null, null)

        val item = PlaneInputAstDialogItem(
            model.context.resources,
            model.context.getString(R.string.ast_status_check_init),
            CallbackDispatcher(model, 13)
        )

        model.dialogEvent.value = item
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection comes before super.onCreate so viewModelFactory is already set if the parent's
        // onCreate reads viewModel.
        ApplicationComponentHolder.getComponent().inject(this)

        super.onCreate(savedInstanceState)
    }
}
