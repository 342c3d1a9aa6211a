/*
 * Base fragment that inflates the home page layout with data binding, puts the subclass's
 * viewModel into it and returns the binding's root as the fragment's view. Subclasses only supply
 * viewModel. The binding field is assigned in onCreateView alone, so reading it before the view
 * exists throws for an uninitialized lateinit.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.findNavController
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.activity.ApiAwareFragment
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM

abstract class HomePageBindingFragment<Bind : ViewDataBinding, VM : ActivityVM> : ApiAwareFragment() {

    lateinit var binding: Bind
    /**
     * Looked up on first use and cached after that; findNavController throws if the fragment does
     * not sit inside a navigation host.
     */
    val navController by lazy { findNavController() }
    abstract val viewModel: ActivityVM

    override fun updateConnectivity(isConnected: Boolean) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        // Always inflates the home page layout; none of the view model lifecycle calls are
        // forwarded here.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_home_page, container, false)

        // LiveData read by the layout then updates the views only while this fragment's lifecycle
        // is active.
        binding.lifecycleOwner = this
        // 3 is the layouts' viewModel variable id (BR.viewModel).
        binding.setVariable(3, viewModel)

        // Applies the variable now rather than on the next frame, so the returned view already
        // shows the view model's values.
        binding.executePendingBindings()

        return binding.root
    }
}
