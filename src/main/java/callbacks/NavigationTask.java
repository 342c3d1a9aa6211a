/*
 * Runs one of two actions chosen by kind. A kind of 0 shows a long toast with the
 * charger-not-available string. Any other kind fetches the messaging token and hands it to a
 * TokenReceivedCallback that unregisters the device from the user.
 */
package callbacks;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidFirabaseTokenService;
import com.zalvadex.mobile.android.driver.service.NavigatorService;
import com.zalvadex.mobile.core.service.AuthenticationService;

public final class NavigationTask implements Runnable {

	public final int           kind;
	public final NavigatorService navigator;

	public NavigationTask(NavigatorService navigator, int kind) {
		this.kind = kind;
		this.navigator = navigator;
	}

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((AndroidApplicationDisplayFactory) navigator.applicationDisplayFactory).showLongToast(navigator.context.getString(R.string.station_peak_time_page_charger_not_available_anymore));
                return;
            default:
                AuthenticationService authenticationService = this.navigator.authenticationService;
                ((AndroidFirabaseTokenService) authenticationService.tokenService).fetchToken(new TokenReceivedCallback(1, authenticationService, true), null);
                return;
        }
    }
}
