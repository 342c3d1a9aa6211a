/*
 * Empty Fragment subtype shared as the base of both slider page types.
 */
package com.zalvadex.mobile.android.slider.fragment;

import androidx.fragment.app.Fragment;

public class SliderFragment extends Fragment {
}
