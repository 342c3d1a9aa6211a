/*
 * Maps page events to analytics events and rounds floats down to a multiple of one half.
 */
package com.zalvadex.mobile.android.driver.util.extention

import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.core.event.PageEvent
import com.zalvadex.mobile.driver.core.event.page.CardsPageEvent
import com.zalvadex.mobile.driver.core.event.page.LoginPageEvent
import com.zalvadex.mobile.driver.core.event.page.ReportIssuePageEvent
import com.zalvadex.mobile.driver.core.event.page.ResetPasswordPageEvent

/**
 * Only the four listed page event types get their own event. Every other PageEvent reports
 * page_event.
 */
fun PageEvent<*>.toAnalyticEvent() : DrAnalyticEvent{
    return when(this) {
        is LoginPageEvent -> DrAnalyticEvent.login_page_show
        is ResetPasswordPageEvent -> DrAnalyticEvent.reset_password_page_show
        is ReportIssuePageEvent -> DrAnalyticEvent.report_page_show
        is CardsPageEvent -> DrAnalyticEvent.cards_page_show
        else -> DrAnalyticEvent.page_event
    }

}

/**
 * Rounds down to a multiple of 0.5: 0.7 gives 0.5, 2.7 gives 2.5 and 3.2 gives 3.0. Any value
 * below 1, negatives included, gives 0 or 0.5.
 */
fun Float.roundToHalf() : Float{
    return if (this < 1)
        if (this % 1 >= 0.5) 0.5f else 0f
    else
        this.toInt() + if (this % this.toInt() >= 0.5) 0.5f else 0f

}
