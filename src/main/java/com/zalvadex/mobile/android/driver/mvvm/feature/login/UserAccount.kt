package com.zalvadex.mobile.android.driver.mvvm.feature.login

import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.model.api.user.SimpleUserDto
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Singleton

/**
 * Tracks the state of the user
 */
@Singleton
class UserAccount {
    /**
     * User changes detector, emits whether a user is logged in
     */
    val userChanges = PublishSubject.create<Boolean>()

    /**
     * User object
     */
    var user: SimpleUserDto? = null

    /**
     * Checks if the use is currently logged in
     */
    val isLoggedIn: Boolean
        get() = user != null

    /**
     * Sets the user
     */
    fun setUser(value: SimpleUserDto?, notify: Boolean) {
        // Equal values are ignored, so setting the same user again neither touches the analytics
        // id nor emits to userChanges.
        if (value != user) {
            user = value
            // The analytics user id follows the new user's business model id and becomes null on
            // logout.
            AnalyticsUtil.instance?.userId = customerDetail?.id
            if (notify) {
                // A PublishSubject replays nothing, so only current subscribers learn of this
                // change.
                userChanges.onNext(isLoggedIn)
            }
        }
    }

    /**
     * Get the customer detail
     */
    val customerDetail: CustomerDetailDto?
        get() = user?.businessModelDto
}
