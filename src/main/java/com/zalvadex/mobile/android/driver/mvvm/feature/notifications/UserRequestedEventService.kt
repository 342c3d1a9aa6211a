/*
 * Empty interface that the event service implementation declares.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.notifications

interface UserRequestedEventService{

}
