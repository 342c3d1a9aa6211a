/*
 * Inflates the data-bound station details layout, and when the fragment pauses it pauses the
 * player of each video page held by a slider adapter that is created lazily.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.databinding.FragmentStationDetailsPageBinding
import com.zalvadex.mobile.android.slider.SliderFragmentAdapter

import app.ui.callbacks.TargetAction

class StationDetailsPageFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding: FragmentStationDetailsPageBinding

    val adapter: SliderFragmentAdapter by lazy {
        // Built on first access, which may be the first onPause; the result must be a
        // SliderFragmentAdapter or the cast throws.
        TargetAction(this, 20)() as SliderFragmentAdapter
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and not attached, because the fragment itself adds the returned
        // root view to its container.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_station_details_page, null, false)
        return binding.getRoot()
    }

    override fun onPause() {
        super.onPause()
        // Stop any video that is still playing in the slider.
        for (page in adapter.videoFragments) {
            // Pages that have no player yet are skipped by the safe call.
            page.youTubePlayer?.pause()
        }
    }
}
