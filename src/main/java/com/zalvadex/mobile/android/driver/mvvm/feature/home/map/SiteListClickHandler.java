/*
 * Handles a tap on the site list control. It records an analytics event when analytics is
 * available, then starts a coroutine in the captured scope that runs MapScreenSelectListEffect on
 * the map view model. The call returns Unit without waiting for that effect.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM;
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil;
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent;
import com.zalvadex.mobile.android.driver.service.analitics.LogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class SiteListClickHandler implements Function0 {
    public final CoroutineScope coroutineScope;
    public final SiteMapVM siteMapVM;

    public SiteListClickHandler(CoroutineScope coroutineScope, SiteMapVM siteMapVM) {
        this.coroutineScope = coroutineScope;
        this.siteMapVM = siteMapVM;
    }

    @Override
    public final Object invoke() {
        AnalyticsUtil analyticsUtil = AnalyticsUtil.instance;
        // Analytics is skipped when no AnalyticsUtil instance exists. The MapScreen block below is
        // still handed to BuildersKt.launch either way.
        if (analyticsUtil != null) {
            // The builder collects parameters in params, and only the user id is added before the
            // location_list_click event is logged with them.
            LogBuilder logBuilder = new LogBuilder();
            logBuilder.addUserId(analyticsUtil.getUserId());
            analyticsUtil.logEventWithParams(DrAnalyticEvent.location_list_click, logBuilder.params);
        }
        // A new effect object is built inside the coroutine on each run, so each repeated tap
        // starts its own.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launched, continuation) -> new MapScreenSelectListEffect(siteMapVM).invoke(continuation));
        return Unit.INSTANCE;
    }
}
