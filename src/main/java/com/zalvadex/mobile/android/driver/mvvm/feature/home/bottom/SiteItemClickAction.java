/*
 * Click action for a site item. It starts a coroutine in the stored scope and, inside it, runs a
 * SiteClickAction built from the captured callback and site.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom;

import com.zalvadex.mobile.libraries.model.app.site.Site;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.internal.ContextScope;

public final class SiteItemClickAction implements Function0 {
    public final ContextScope scope;
    public final Function1 onSiteClick;
    public final Site site;

    public SiteItemClickAction(ContextScope scope, Function1 onSiteClick, Site site) {
        this.scope = scope;
        this.onSiteClick = onSiteClick;
        this.site = site;
    }

    @java.lang.Override()
    public final Object invoke() {
        // invoke returns Unit as soon as the coroutine is launched, and the click work runs later
        // in the scope's context. If the scope is already cancelled, the block does not run. The
        // lambda ignores its launched-scope and continuation arguments.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launched, continuation) -> {
            new SiteClickAction(onSiteClick, site).run();
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
