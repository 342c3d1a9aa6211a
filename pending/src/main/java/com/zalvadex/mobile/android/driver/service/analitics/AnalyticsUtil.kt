package com.zalvadex.mobile.android.driver.service.analitics

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavController
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.ref.WeakReference

/**
 * Event logging helper; every log method posts through the context in contextRef. userId is
 * attached to each event and may be null.
 */
class AnalyticsUtil {

    /**
     * Must be assigned before any log call, or the lateinit access throws. Held weakly so the
     * context is not kept alive; once it is collected, events are dropped without error.
     */
    lateinit var contextRef : WeakReference<Context>
    var userId: Long? = null

    companion object {
        @JvmField
        var instance: AnalyticsUtil? = null

        /**
         * Chooses the home page from the navigation graph: home if a node with route
         * "MainListPageScreen" exists, map otherwise.
         */
        fun resolveHomePage(navController: NavController): DrAnalyticPage {
            val home = if(navController.graph.findNode("MainListPageScreen") != null) DrAnalyticPage.home else DrAnalyticPage.map
            return home
        }
    }

    /**
     * The reported event name is the enum constant's name, so renaming a constant changes the name
     * sent.
     */
    fun logEvent(eventName: DrAnalyticEvent){
        val event = eventName.name
        contextRef.get()?.let {
            FirebaseAnalytics.getInstance(it).logEvent(event,null)
        }
    }

    /**
     * A null bundle is passed through, so the event is logged without parameters.
     */
    fun logEven(eventName: DrAnalyticEvent, bundle: Bundle?){
        val event = eventName.name
        contextRef.get()?.let {
            FirebaseAnalytics.getInstance(it).logEvent(event,bundle)
        }
    }

    /**
     * Sends the same event as logMapSiteItem, but with the item's name as "interaction_type"
     * instead of the site item fields.
     */
    fun logMapSiteInteraction(item : DrAnalyticsItem){
        logEven(
            DrAnalyticEvent.map_site_interaction, LogBuilder()
                .apply {
                    putUserId(userId)
                    data.putString("interaction_type", item.name)
                }
                .data
        )
    }

    fun logNavigateButtonClick(item : DrAnalyticsItem, pageType: DrAnalyticPage){
        logEven(DrAnalyticEvent.navigate_button_click,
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

        logEven(DrAnalyticEvent.apply_quick_filter,bundle)
    }

    fun logMapSiteItem(item : DrAnalyticsItem){
        val bundleSite = LogBuilder()
            .apply {
                putUserId(userId)
                putSiteItem(item)
            }
            .data

        logEven(DrAnalyticEvent.map_site_interaction,bundleSite)
    }

    fun logSiteCardClick(item : DrAnalyticsItem, pageType: DrAnalyticPage){
       logEven(DrAnalyticEvent.site_card_click,
            LogBuilder()
                .apply {
                    putUserId(userId)
                    putSiteItem(item)
                    putPage(pageType)
                }
                .data
        )
    }

    fun logFavoriteToggle(isAdding : Boolean, item : DrAnalyticsItem, pageType: DrAnalyticPage){
        // The direction of the toggle picks between two separate event names.
        val eventName = if(isAdding) DrAnalyticEvent.add_to_favorites else DrAnalyticEvent.remove_from_favorites
       logEven(eventName,
            LogBuilder()
                .apply {
                    putUserId(userId)
                    putSiteItem(item)
                    putPage(pageType)
                }
                .data
        )
    }

    fun logViewAllClick(item : DrAnalyticsItem){
       logEven(DrAnalyticEvent.view_all_click,
            LogBuilder()
                .apply {
                    putUserId(userId)
                    putSiteItem(item)
                    // The page is always home, whatever screen the click came from.
                    putPage(DrAnalyticPage.home)
                }
                .data
        )
    }

    fun logAllFiltersAction(allQuickFilterState:AllQuickFilter.State, isReset:Boolean, pageType : DrAnalyticPage){

        val bundle = LogBuilder()
            .apply {
                putUserId(userId)
                // "filter_value" carries the billing plan id here, as text.
                data.putString("filter_value", allQuickFilterState.billingPlanId.toString())
                // Joined with the default ", " separator.
                data.putString("all_filter_bools", allQuickFilterState.analyticNames.joinToString(transform = {name -> name}))
                // Only the map values are sent, joined with "," and no space. Keys are dropped, so
                // the order comes from the map's iteration order.
                data.putString("all_filter_enums", allQuickFilterState.valuesByName.entries.joinToString(",", transform = Map.Entry<String, String>::value))
                putPage(pageType)
                data.putString(
                    "all_filter_action",
                    (if (isReset) LogBuilder.AllFilterAction.RESET else LogBuilder.AllFilterAction.APPLY).value
                )
            }
            .data

        logEven(DrAnalyticEvent.all_filters_action,bundle)
    }


}
