package com.zalvadex.mobile.android.driver.mvvm.feature.login

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.ui.callbacks.ClickHandler
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.FragmentLoginPageBinding
import com.zalvadex.mobile.android.driver.fragment.register.EditorActionDispatcher
import com.zalvadex.mobile.android.driver.mvvm.base.ErrorUtil
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.BindingFragment
import login.callbacks.LoginDependencyProvider
import login.callbacks.LoginNavigationCallback

/**
 * The login form inside LoginPageActivity (or any host that is a LoginActivityController).
 */
class LoginPageFragment : BindingFragment<FragmentLoginPageBinding, LoginPageVM>() {

    @JvmField
    var systemServiceLocator: AndroidSystemServiceLocator? = null

    lateinit var viewModelFactory: ViewModelFactory

    /** The host, as the controller that closes the page. */
    val activityController = lazy<Any?>(LoginDependencyProvider(this, 0))

    /** The host as the controller, read when the guest button is pressed. */
    val lazyHolder = lazy<Any?>(LoginDependencyProvider(this, 0))

    override val viewModel: LoginPageVM by viewModels {
        LoginDependencyProvider(this, 1).invoke() as ViewModelProvider.Factory
    }

    fun requireViewModel(): LoginPageVM = viewModel

    override fun onAttach(context: Context) {
        ApplicationComponentHolder.getComponent().inject(this)
        serviceLocator = systemServiceLocator
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.requestNewPasswordEvent.observe(viewLifecycleOwner) { LoginNavigationCallback(this, 0).invoke(it) }
        viewModel.registerEvent.observe(viewLifecycleOwner) { LoginNavigationCallback(this, 1).invoke(it) }
        viewModel.userNotActiveEvent.observe(viewLifecycleOwner) { LoginNavigationCallback(this, 2).invoke(it) }
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.dialog_title)
                .setMessage(ErrorUtil.resolveErrorMessage(requireContext(), it, null))
                .setCancelable(true)
                .show()
        }
        val loginBinding = binding as FragmentLoginPageBinding
        loginBinding.guestButton.setOnClickListener(ClickHandler(this, 16))
        // The binding calls the box bound to the password field usernameInput.
        loginBinding.usernameInput.setOnEditorActionListener(EditorActionDispatcher(this, 3))
    }
}
