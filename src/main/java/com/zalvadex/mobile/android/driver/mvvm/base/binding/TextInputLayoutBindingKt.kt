/*
 * Walks up the parent chain, starting with the view itself, to the nearest ScrollView, or returns
 * null.
 */
package com.zalvadex.mobile.android.driver.mvvm.base.binding

import android.view.View
import android.widget.ScrollView

fun View.findParentScrollView(): ScrollView? {
    return when {
        this is ScrollView -> this
        parent is View -> (parent as View).findParentScrollView()
        else -> null
    }
}
