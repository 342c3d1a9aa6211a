/*
 * Receives page-view events through MBassador handler methods and turns each one into a
 * DrAnalyticEvent, which it passes to the shared AnalyticsUtil.instance logger. Most handlers
 * convert the event with CommonExtKt.toAnalyticEvent and log the result. The member page handler
 * instead picks one of two fixed events from the event's member id. Nothing is stored between
 * calls, so the handlers depend neither on each other nor on call order.
 */
package com.zalvadex.mobile.android.driver.service.analitics;

import com.zalvadex.mobile.android.driver.util.extention.CommonExtKt;
import com.zalvadex.mobile.core.service.AnalyticsService;
import com.zalvadex.mobile.driver.core.event.page.AccountPageEvent;
import com.zalvadex.mobile.driver.core.event.page.CardsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.MemberPageEvent;
import com.zalvadex.mobile.driver.core.event.page.MembersPageEvent;
import com.zalvadex.mobile.driver.core.event.page.NotificationsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.PaymentMethodsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.ProfilePageEvent;
import com.zalvadex.mobile.driver.core.event.page.ReportIssuePageEvent;
import com.zalvadex.mobile.driver.core.event.page.StationSocketPageEvent;
import com.zalvadex.mobile.driver.core.event.page.UsageHistoryPageEvent;

import net.engio.mbassy.listener.Handler;

public class AndroidAnalyticsService implements AnalyticsService {

    @Handler
    public void onUsageHistoryPage(UsageHistoryPageEvent event) {
        DrAnalyticEvent analyticsEvent = CommonExtKt.toAnalyticEvent(event);
        AnalyticsUtil.instance.logEvent(analyticsEvent);
    }

    @Handler
    public void onMembersPage(MembersPageEvent event) {
        DrAnalyticEvent analyticsEvent = CommonExtKt.toAnalyticEvent(event);
        AnalyticsUtil.instance.logEvent(analyticsEvent);
    }

    @Handler
    public void onNotificationsPage(NotificationsPageEvent event) {
        DrAnalyticEvent analyticsEvent = CommonExtKt.toAnalyticEvent(event);
        AnalyticsUtil.instance.logEvent(analyticsEvent);
    }

    @Handler
    public void onAccountPage(AccountPageEvent event) {
        DrAnalyticEvent analyticsEvent = CommonExtKt.toAnalyticEvent(event);
        AnalyticsUtil.instance.logEvent(analyticsEvent);
    }

    @Handler
    public void onProfilePage(ProfilePageEvent event) {
        DrAnalyticEvent analyticsEvent = CommonExtKt.toAnalyticEvent(event);
        AnalyticsUtil.instance.logEvent(analyticsEvent);
    }

    @Handler
    public void onPaymentMethodsPage(PaymentMethodsPageEvent event) {
        DrAnalyticEvent analyticsEvent = CommonExtKt.toAnalyticEvent(event);
        AnalyticsUtil.instance.logEvent(analyticsEvent);
    }

    @Handler
    public void onReportIssuePage(ReportIssuePageEvent event) {
        DrAnalyticEvent analyticsEvent = CommonExtKt.toAnalyticEvent(event);
        AnalyticsUtil.instance.logEvent(analyticsEvent);
    }

    @Handler
    public void onStationSocketPage(StationSocketPageEvent event) {
        DrAnalyticEvent analyticsEvent = CommonExtKt.toAnalyticEvent(event);
        AnalyticsUtil.instance.logEvent(analyticsEvent);
    }

    @Handler
    public void onMemberPage(MemberPageEvent event) {

        // A memberId of -1 selects the add-member event, and any other id, for example 42, selects
        // the edit-member event; toAnalyticEvent is not used for this page.
        if(event.memberId != -1) {
            AnalyticsUtil.instance.logEvent(DrAnalyticEvent.member_edit_page_show);
        } else {
            AnalyticsUtil.instance.logEvent(DrAnalyticEvent.member_add_page_show);
        }
    }

    @Handler
    public void onCardsPage(CardsPageEvent event) {
        // Does the same conversion and logging as the other page handlers, written as one
        // expression.
        AnalyticsUtil.instance.logEvent(CommonExtKt.toAnalyticEvent(event));
    }


}
