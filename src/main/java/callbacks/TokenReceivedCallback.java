/*
 * Receives a messaging token and routes it by kind. A kind of 0 passes it with the logout flag to
 * InitialLoadingService.handleToken. Any other kind asks the users API to unregister the device
 * for that token and finishes through a LogoutCallback.
 */
package callbacks;

import com.zalvadex.mobile.android.driver.service.InitialLoadingService;
import com.zalvadex.mobile.core.client.UsersApi;
import com.zalvadex.mobile.core.service.AuthenticationService;
import com.zalvadex.mobile.core.service.LogoutCallback;
import com.zalvadex.mobile.core.service.TokenService;

public final class TokenReceivedCallback implements TokenService.OnTokenReceivedListener {

	public final int    kind;
	/**
	 * Its type follows kind: an InitialLoadingService for 0 and an AuthenticationService
	 * otherwise; a mismatch fails with ClassCastException when the token arrives.
	 */
	public final Object target;
	public final boolean logout;

	public TokenReceivedCallback(int kind, Object target, boolean logout) {
		this.kind = kind;
		this.target = target;
		this.logout = logout;
	}

    @Override
    public final void onTokenReceived(String fcmToken) {
        switch (kind) {
            case 0:
                InitialLoadingService.handleToken((InitialLoadingService) target, logout, fcmToken);
                return;
            default:
                AuthenticationService target = (AuthenticationService) this.target;
                UsersApi usersApi = target.getUsersApi();
                LogoutCallback logoutCallback = new LogoutCallback(target, logout);
                usersApi.enqueue(usersApi.usersService.unregisterDeviceFromUser(fcmToken), logoutCallback);
                return;
        }
    }
}
