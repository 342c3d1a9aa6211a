/*
 * Logs analytics events two ways, directly through AnalyticsUtil and through page events on an
 * MBassador bus, and reads back what reached Firebase from ShadowFirebaseAnalytics, which keeps
 * logged events by name with their parameter bundles. setUp gives a fresh util the application
 * context and user id 42 and makes it the static instance. The first test checks the parameter
 * names and formats of several events, including how a cleared user id is left out. The second
 * checks which event name each page event is logged under.
 */
package com.zalvadex.mobile.android.driver.service.analitics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Bundle;
import androidx.test.core.app.ApplicationProvider;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.FilterAnalyticName;
import com.zalvadex.mobile.android.testing.ShadowFirebaseAnalytics;
import com.zalvadex.mobile.core.service.MBassadorEventService;
import com.zalvadex.mobile.driver.core.event.page.CardsPageEvent;
import com.zalvadex.mobile.driver.core.event.page.MemberPageEvent;
import com.zalvadex.mobile.driver.core.event.page.UsageHistoryPageEvent;
import java.lang.ref.WeakReference;
import java.util.List;
import net.engio.mbassy.bus.config.BusConfiguration;
import net.engio.mbassy.bus.config.Feature;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowFirebaseAnalytics.class)
public class AnalyticsTest {

    private AnalyticsUtil analytics;

    @Before
    public void setUp() {
        analytics = new AnalyticsUtil();
        analytics.contextReference = new WeakReference<>(ApplicationProvider.getApplicationContext());
        analytics.setUserId(42L);
        // Points the static instance at this configured util, so code that logs through
        // AnalyticsUtil.instance carries the same context and user id.
        AnalyticsUtil.instance = analytics;
    }

    @Test
    public void eventsReachFirebaseWithUserPageAndFilterParameters() {
        analytics.logApplyQuickFilter("Charger speed", "FAST", DrAnalyticPage.map);
        // With false the toggle is logged as remove_from_favorites, with item and page taken from
        // the enum names.
        analytics.logFavoriteToggle(false, DrAnalyticsItem.recent, DrAnalyticPage.home);

        Bundle filter = ShadowFirebaseAnalytics.named("apply_quick_filter").get(0).params;
        assertEquals(42L, filter.getLong("user_id"));
        assertEquals("Charger speed", filter.getString("filter_type"));
        assertEquals("FAST", filter.getString("filter_value"));
        assertEquals("map", filter.getString("page"));
        Bundle favorite = ShadowFirebaseAnalytics.named("remove_from_favorites").get(0).params;
        assertEquals("recent", favorite.getString("item"));
        assertEquals("home", favorite.getString("page"));

        AllQuickFilter.State state = new AllQuickFilter.State();
        state.getAnalyticNames().add(FilterAnalyticName.CHARGER_AVAILABLE);
        state.getAnalyticNames().add(FilterAnalyticName.THIRD_PARTY);
        state.getValuesByName().put(FilterAnalyticName.CHARGER_SPEED, List.of("FAST", "ULTRA"));
        // Two boolean filters and one enum filter with two values; with the flag true the action
        // is logged as reset.
        analytics.logAllFiltersAction(state, true, DrAnalyticPage.sites_overlay);
        Bundle all = ShadowFirebaseAnalytics.named("all_filters_action").get(0).params;
        // Boolean names are joined with a comma and a space in the order they were added, while
        // enum values are joined with a bare comma.
        assertEquals("CHARGER_AVAILABLE, THIRD_PARTY", all.getString("all_filter_bools"));
        assertEquals("FAST,ULTRA", all.getString("all_filter_enums"));
        assertEquals("-1", all.getString("filter_value"));
        assertEquals("reset", all.getString("all_filter_action"));

        // A null user id drops the user_id key from later events rather than storing an empty
        // value.
        analytics.setUserId(null);
        analytics.logMapSiteInteraction(DrAnalyticsItem.map_pin_click);
        Bundle pin = ShadowFirebaseAnalytics.named("map_site_interaction").get(0).params;
        assertFalse(pin.containsKey("user_id"));
        assertEquals("map_pin_click", pin.getString("interaction_type"));
    }

    @Test
    public void pageEventsOnTheBusAreLoggedAsTheirPages() {
        // AndroidAnalyticsService is subscribed as the handler object; the counts below are read
        // right after publish, with no wait.
        MBassadorEventService<Object> bus = new MBassadorEventService<>(new BusConfiguration()
                .addFeature(Feature.SyncPubSub.Default())
                .addFeature(Feature.AsynchronousHandlerInvocation.Default())
                .addFeature(Feature.AsynchronousMessageDispatch.Default()));
        bus.subscribe(new AndroidAnalyticsService());

        bus.publish(new MemberPageEvent());
        MemberPageEvent edit = new MemberPageEvent();
        edit.memberId = 7L;
        // Without memberId the event is logged as member_add_page_show; with memberId 7 it becomes
        // member_edit_page_show.
        bus.publish(edit);
        bus.publish(new CardsPageEvent());
        // An anonymous subclass of the usage-history event is logged under the generic page_event
        // name.
        bus.publish(new UsageHistoryPageEvent() {});

        assertEquals(1, ShadowFirebaseAnalytics.named("member_add_page_show").size());
        assertEquals(1, ShadowFirebaseAnalytics.named("member_edit_page_show").size());
        assertEquals(1, ShadowFirebaseAnalytics.named("cards_page_show").size());
        assertEquals(1, ShadowFirebaseAnalytics.named("page_event").size());
    }
}
