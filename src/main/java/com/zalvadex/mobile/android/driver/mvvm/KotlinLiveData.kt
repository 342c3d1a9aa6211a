/*
 * Makes getValue non-null, throwing if the stored value is null.
 */
package com.zalvadex.mobile.android.driver.mvvm

import androidx.lifecycle.MutableLiveData

class KotlinLiveData<T>(value: T) : MutableLiveData<T>(value) {
    override fun getValue(): T {
        return super.getValue()!!
    }
}
