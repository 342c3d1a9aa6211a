/*
 * Base activity that inflates a data-binding layout, binds the view model to it and forwards
 * lifecycle callbacks to the view model. Subclasses supply getLayoutId and viewModel. onCreate
 * inflates and attaches the binding, calls init, then observes each AbstractVM event with its own
 * ActivityDisplayHandler. Later callbacks call the matching ActivityVM hook after the superclass
 * call.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.activity

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity
import display.ActivityDisplayHandler

abstract class BindingActivity<Bind : ViewDataBinding, VM : ActivityVM> : ApiAwareActionBarActivity() {

    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: Bind

    abstract fun getLayoutId(): Int
    abstract val viewModel: VM

    /**
     * Final, so subclasses cannot override this save hook.
     */
    final override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        viewModel
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, then passed to setContentView as the whole content view.
        binding = getLayoutId().let { DataBindingUtil.inflate(layoutInflater, it, null, false) }
        setContentView(binding.root)
        // Lets LiveData used in the layout expressions update the views while this activity is
        // active.
        binding.lifecycleOwner = this
        // 3 is the layouts' viewModel variable id (BR.viewModel).
        binding.setVariable(3, viewModel)
        // Applies the bindings now, before init runs, so the views start from the view model's
        // initial state.
        binding.executePendingBindings()
        // init receives the launching intent and the saved state, which is null on a fresh start.
        viewModel.init(intent, savedInstanceState)
        // These observers are tied to this activity's lifecycle and are removed when it is
        // destroyed.
        viewModel.run {
            uiEvent.observe(this@BindingActivity, ActivityDisplayHandler(this@BindingActivity, 0))
            messageEvent.observe(
                this@BindingActivity,
                ActivityDisplayHandler(this@BindingActivity, 1)
            )
            successEvent.observe(this@BindingActivity, ActivityDisplayHandler(this@BindingActivity, 2))
            navigationEvent.observe(this@BindingActivity, ActivityDisplayHandler(this@BindingActivity, 3))
            finishEvent.observe(this@BindingActivity, ActivityDisplayHandler(this@BindingActivity, 4))
            dismissEvent.observe(this@BindingActivity, ActivityDisplayHandler(this@BindingActivity, 5))
            progressEvent.observe(this@BindingActivity, ActivityDisplayHandler(this@BindingActivity, 6))
            snackbarEvent.observe(this@BindingActivity, ActivityDisplayHandler(this@BindingActivity, 7))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        viewModel.handlePause()
    }

    final override fun onStart() {
        super.onStart()
        viewModel
    }

    override fun onStop() {
        super.onStop()
        viewModel
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.handleDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        viewModel
        item.itemId
        return super.onOptionsItemSelected(item)
    }
}
