package com.zalvadex.mobile.android.driver.mvvm.feature.pricing

interface OnCardSelectedListener {
    /**
     * position may be null; item is the whole list with no element type.
     */
    fun onCardSelected(position: Int?, item: List<*>)
}
