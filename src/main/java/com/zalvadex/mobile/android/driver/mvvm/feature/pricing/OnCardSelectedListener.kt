package com.zalvadex.mobile.android.driver.mvvm.feature.pricing

interface OnCardSelectedListener {
    /**
     * position may be null; item is the whole list with no element type, null when there are no cards.
     */
    fun onCardSelected(position: Int?, item: List<*>?)
}
