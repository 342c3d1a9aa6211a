/*
 * Hosts a data-bound login page. It inflates the login layout, puts the view model into it and
 * forwards fragment lifecycle callbacks to that view model. It also turns the view model's event
 * streams into dialogs, navigation or finishing the host activity. Only on first creation,
 * onViewCreated sets the form defaults: the password rule, the forgot-password text and the last
 * username. It then subscribes the view model to its event source.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.zalvadex.mobile.android.cez.driver.BuildConfig
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.activity.ApiAwareFragment
import com.zalvadex.mobile.android.core.service.AndroidPreferencesService
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageVM
import com.zalvadex.mobile.android.driver.mvvm.validator.Pattern
import com.zalvadex.mobile.core.model.getPasswordRule
import com.zalvadex.mobile.core.model.makePasswordHint

abstract class BindingFragment<Bind: ViewDataBinding,VM: FragmentVM> : ApiAwareFragment(){

    /**
     * Assigned in onCreateView; reading it before then throws, because it is lateinit.
     */
    lateinit var binding: ViewDataBinding;

    /**
     * Looked up on first access and reused afterwards.
     */
    val navController by lazy { findNavController() }

    /**
     * Connectivity changes are ignored here.
     */
    override fun updateConnectivity(isConnected: Boolean) {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.onActivityCreated(savedInstanceState);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Every forwarded lifecycle call and every observed event goes to this view model.
     */
    abstract val viewModel: LoginPageVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        viewModel.onCreate(savedInstanceState,arguments);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        super.onCreateView(inflater, container, savedInstanceState)

        // Not attached to container, because the fragment framework adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_login_page, container, false)

        // Lets LiveData used in the layout update the views while this fragment is alive.
        binding.lifecycleOwner = this
        // 3 is the layouts' viewModel variable id (BR.viewModel).
        binding.setVariable(3, viewModel)
        // Applies the view model to the views at once instead of on the next frame.
        binding.executePendingBindings()

        viewModel.onCreateView(inflater,container,savedInstanceState);

        return binding.root;
    }



    override fun onStart() {
        viewModel.onStart();
        super.onStart()
    }

    override fun onPause() {
        viewModel.onPause();
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume();
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.onSaveInstanceState(outState);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        this.viewModel.messageEvent.observe(viewLifecycleOwner,{

            // Shown only while the fragment is attached and resumed; a message arriving at any
            // other time produces no dialog.
            if (isAdded && isResumed){
                AlertDialog
                    .Builder(this.requireContext())
                    .setTitle(R.string.dialog_title)
                    .setMessage(it as String)
                    .setCancelable(true)
                    .create()
                    .show();
            }


        });

        // Same dialog as for messageEvent, but the value is turned into text with toString instead
        // of being cast to String.
        this.viewModel.successEvent.observe(viewLifecycleOwner,{

            if (isAdded && isResumed){
            AlertDialog
                .Builder(this.requireContext())
                .setTitle(R.string.dialog_title)
                .setMessage(it.toString())
                .setCancelable(true)
                .create()
                .show();
        }

        });
        this.viewModel.navigationEvent.observe(viewLifecycleOwner,{
            val nav = findNavController();
            val navOptions = NavOptions.Builder().setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out).build();
            try{
                // A failed navigation is rethrown in debug builds and ignored otherwise.
                nav.navigate(it,null, navOptions);
            }catch (e:Exception){
                if (BuildConfig.DEBUG) throw e;
            }
        });
        this.viewModel.finishEvent.observe(viewLifecycleOwner,{

            requireActivity().runOnUiThread {
                requireActivity().finish();
            }

        });
        // Both finishEvent and dismissEvent finish the host activity, run through runOnUiThread.
        this.viewModel.dismissEvent.observe(viewLifecycleOwner,{

            requireActivity().runOnUiThread {
                requireActivity().finish();
            }

        });
        val vm = viewModel
        val applicationContext = requireContext().applicationContext
        // Form defaults are only set on first creation, not after a state restore
        if (savedInstanceState == null) {
            vm.formEnabled.value = true
            // Appends a Pattern validator after the existing ones, built from the configured
            // minimum password length and a hint made from the same value. Since this runs only
            // when there is no saved state, a restore does not add it again.
            val policy = vm.configurationManager.getMinPasswordLength()
            val hint = applicationContext.getString(R.string.validation_password_rule).makePasswordHint(policy)
            vm.passwordField.validators = arrayOf(*vm.passwordField.validators, Pattern<String>(getPasswordRule(policy), hint))
            vm.forgotPasswordText.value = Html.fromHtml(applicationContext.getString(R.string.login_page_forgot_password), 0)
            // Cast to the system implementation to reach its encrypter and its raw preferences.
            val preferences: AndroidPreferencesService = vm.preferencesService as AndroidSystemPreferencesService
            var lastUsername = preferences.encrypter.getEmail()
            // The email from the encrypter wins, and the plain last_username preference is only a
            // fallback; with neither, the email field keeps its current value.
            if (lastUsername == null) {
                lastUsername = preferences.preferences.getString("last_username", null)
            }
            if (lastUsername != null) {
                vm.emailField.value.value = lastUsername
            }
            vm.eventSource.subscribe(vm)
        }

    }

    override fun onDestroyView() {

        viewModel.onDestroyView();
        super.onDestroyView()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        viewModel.onViewStateRestored(savedInstanceState);
    }

    override fun onDestroy() {
        super.onDestroy();
        // After onDestroy the view model's onCleared also runs, so its teardown follows this
        // fragment's destruction.
        viewModel.onDestroy();
        viewModel.onCleared();
    }
}
