/*
 * Sends Firebase Analytics events, each named by a DrAnalyticEvent's name and carrying a Bundle
 * built with LogBuilder. One AnalyticsUtil is kept in the companion's instance field. Callers must
 * assign it, then its contextReference, before logging. userId is read whenever a bundle is built.
 * Every log method ends in one of the two logEvent overloads, which get the Firebase instance for
 * the weakly held context and drop the event once that context has been collected.
 */
package com.zalvadex.mobile.android.driver.service.analitics

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavController
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.ref.WeakReference

/**
 * Event logging helper; every log method posts through the context in contextReference. userId is
 * attached to each event and may be null.
 */
class AnalyticsUtil {

    /**
     * Must be set before the first log call, because reading it uninitialized throws. It is held
     * weakly so the logger never keeps the context alive.
     */
    lateinit var contextReference : WeakReference<Context>
    /**
     * Read at the moment each bundle is built, so a change affects only later events.
     */
    var userId: Long? = null

    companion object {
        @JvmField
        var instance: AnalyticsUtil? = null

        @JvmStatic
        fun getInstance(): AnalyticsUtil = instance!!

        /**
         * A graph containing a node with the route MainListPageScreen is reported as home, and any
         * other graph as map.
         */
        fun resolveHomePage(navController: NavController): DrAnalyticPage {
            val home = if(navController.graph.findNode("MainListPageScreen") != null) DrAnalyticPage.home else DrAnalyticPage.map
            return home
        }
    }

    /**
     * Attaches no parameters at all, not even the user id.
     */
    fun logEvent(eventName: DrAnalyticEvent){
        val event = eventName.name
        contextReference.get()?.let {
            FirebaseAnalytics.getInstance(it).logEvent(event,null)
        }
    }

    // The other names the callers use for these calls.
    fun logEventWithParams(eventName: DrAnalyticEvent, bundle: Bundle?) = logEvent(eventName, bundle)
    fun trackMapSiteItem(item: DrAnalyticsItem) = logMapSiteItem(item)
    fun trackSiteCardClick(item: DrAnalyticsItem, pageType: DrAnalyticPage) = logSiteCardClick(item, pageType)
    fun logFavoriteAction(isAdding: Boolean, item: DrAnalyticsItem, pageType: DrAnalyticPage) =
        logFavoriteToggle(isAdding, item, pageType)
    fun logQuickFilter(filterName: String, filterValue: String, pageType: DrAnalyticPage) =
        logApplyQuickFilter(filterName, filterValue, pageType)

    /** The parameters every event carries: the user id. */
    val commonParams: Bundle get() = LogBuilder().apply { putUserId(userId) }.data
    /**
     * Alias of commonParams, and each read runs a fresh LogBuilder.
     */
    val commonProperties: Bundle get() = commonParams

    /**
     * Every parameterized log method ends here. A null bundle logs the event bare.
     */
    fun logEvent(eventName: DrAnalyticEvent, bundle: Bundle?){
        val event = eventName.name
        contextReference.get()?.let {
            FirebaseAnalytics.getInstance(it).logEvent(event,bundle)
        }
    }

    /**
     * Posts the same event as logMapSiteItem, but records the item's name under interaction_type
     * instead of calling putSiteItem.
     */
    fun logMapSiteInteraction(item : DrAnalyticsItem){
        logEvent(
            DrAnalyticEvent.map_site_interaction, LogBuilder()
                .apply {
                    putUserId(userId)
                    data.putString("interaction_type", item.name)
                }
                .data
        )
    }

    fun logNavigateButtonClick(item : DrAnalyticsItem, pageType: DrAnalyticPage){
        logEvent(DrAnalyticEvent.navigate_button_click,
            LogBuilder()
                .apply {
                    putUserId(userId)
                    putSiteItem(item)
                    putPage(pageType)
                }
                .data
        )
    }

    fun logApplyQuickFilter(filterName : String, filterValue : String,pageType: DrAnalyticPage){
        val bundle = LogBuilder()
            .apply {
                putUserId(userId)
                data.putString("filter_type", filterName)
                data.putString("filter_value", filterValue)
                putPage(pageType)
            }
            .data

        logEvent(DrAnalyticEvent.apply_quick_filter,bundle)
    }

    fun logMapSiteItem(item : DrAnalyticsItem){
        val bundleSite = LogBuilder()
            .apply {
                putUserId(userId)
                putSiteItem(item)
            }
            .data

        logEvent(DrAnalyticEvent.map_site_interaction,bundleSite)
    }

    fun logSiteCardClick(item : DrAnalyticsItem, pageType: DrAnalyticPage){
       logEvent(DrAnalyticEvent.site_card_click,
            LogBuilder()
                .apply {
                    putUserId(userId)
                    putSiteItem(item)
                    putPage(pageType)
                }
                .data
        )
    }

    /**
     * isAdding picks add_to_favorites or remove_from_favorites, and both carry the same
     * parameters.
     */
    fun logFavoriteToggle(isAdding : Boolean, item : DrAnalyticsItem, pageType: DrAnalyticPage){
        val eventName = if(isAdding) DrAnalyticEvent.add_to_favorites else DrAnalyticEvent.remove_from_favorites
       logEvent(eventName,
            LogBuilder()
                .apply {
                    putUserId(userId)
                    putSiteItem(item)
                    putPage(pageType)
                }
                .data
        )
    }

    /**
     * The page is fixed to home, whatever screen the call comes from.
     */
    fun logViewAllClick(item : DrAnalyticsItem){
       logEvent(DrAnalyticEvent.view_all_click,
            LogBuilder()
                .apply {
                    putUserId(userId)
                    putSiteItem(item)
                    putPage(DrAnalyticPage.home)
                }
                .data
        )
    }

    fun logAllFiltersAction(allQuickFilterState:AllQuickFilter.State, isReset:Boolean, pageType : DrAnalyticPage){

        val bundle = LogBuilder()
            .apply {
                putUserId(userId)
                data.putString("filter_value", allQuickFilterState.billingPlanId.toString())
                data.putString("all_filter_bools", allQuickFilterState.analyticNames.joinToString(transform = {name -> name.name}))
                // Map keys are dropped. Each entry's values are joined with "," and the results
                // are joined again with ",", so {a=[x, y], b=[z]} becomes "x,y,z".
                data.putString("all_filter_enums", allQuickFilterState.valuesByName.entries.joinToString(",", transform = { it.value.joinToString(",") }))
                putPage(pageType)
                data.putString(
                    "all_filter_action",
                    (if (isReset) LogBuilder.AllFilterAction.RESET else LogBuilder.AllFilterAction.APPLY).value
                )
            }
            .data

        logEvent(DrAnalyticEvent.all_filters_action,bundle)
    }


}
