/*
 * Sends something from a banner to a callback when invoked: either its BannerAction or its id
 * converted to Long. Which one is fixed by the constructor the caller chose, recorded in mode.
 */
package app.ui.compose3;

import com.zalvadex.mobile.libraries.model.app.banner.Banner;
import com.zalvadex.mobile.libraries.model.app.banner.BannerAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BannerActionCallback implements Function0 {
    public final int mode;
    public final Banner banner;
    public final Function1 onResult;

    /**
     * Banner first, then callback, selects mode 1 (the id path).
     */
    public BannerActionCallback(Banner banner, Function1 onResult) {
        this.mode = 1;
        this.banner = banner;
        this.onResult = onResult;
    }

    /**
     * Callback first, then banner, selects mode 0 (the action path); only argument order separates
     * the two constructors.
     */
    public BannerActionCallback(Function1 onResult, Banner banner) {
        this.mode = 0;
        this.onResult = onResult;
        this.banner = banner;

    }

    // Mode 0 passes the banner's action, any other mode its id
    public Object invoke() {
        switch (this.mode) {
            case 0:
                BannerAction bannerAction = this.banner.getBannerAction();
                this.onResult.invoke(bannerAction);
                return Unit.INSTANCE;
            default:
                Number id = this.banner.getId();
                // A null id ends the call without invoking the callback, so no placeholder value
                // is sent.
                if (id != null) {
                    Long bannerId = id.longValue();
                    this.onResult.invoke(bannerId);
                }
                return Unit.INSTANCE;
        }
    }

    
}
