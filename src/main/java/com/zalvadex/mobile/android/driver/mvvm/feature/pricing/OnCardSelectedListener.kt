package com.zalvadex.mobile.android.driver.mvvm.feature.pricing

interface OnCardSelectedListener {
    /**
     * position and item may be null (no card chosen); item is the whole list with no element type.
     */
    fun onCardSelected(position: Int?, item: List<*>?)
}
