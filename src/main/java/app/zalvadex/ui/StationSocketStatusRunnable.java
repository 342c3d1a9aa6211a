/*
 * Applies a socket status to the station socket page, then considers offering an external coupon.
 * Any action other than 0 updates the status, views and socket data, then posts a new instance
 * with action 0 and the same status to the main looper after 500 ms. Action 0 runs the coupon
 * check and clears the coupon-shown flag once the socket is available.
 */
package app.zalvadex.ui;

import android.os.Handler;
import android.os.Looper;

import com.zalvadex.mobile.android.core.task.ExternalCouponCheckTask;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.driver.service.AndroidAnonymousSessionService;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.state.SocketChargingState;
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus;

public final class StationSocketStatusRunnable implements Runnable {

    public final int action;
    public final StationSocketPageActivity activity;
    public final SocketStatus status;

    public StationSocketStatusRunnable(StationSocketPageActivity activity, SocketStatus status, int action) {
        this.action = action;
        this.activity = activity;
        this.status = status;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // Without services or socket data nothing happens, and the coupon flag is not
                // reset either.
                if (activity.systemServiceLocator == null || activity.stationSocketDto == null) return;
                ConfigurationManager configurationManager = activity.applicationServiceLocator.configurationManager;
                ConfigurationParamType type = ConfigurationParamType.APP_SERVER;
                String couponCheckUrl = configurationManager.getString(type, "externalCouponCheckURL");
                String couponDataUrl = activity.applicationServiceLocator.configurationManager.getString(type, "externalCouponDataURL");
                // The check runs only when both coupon URLs are non-empty for the app server, no
                // coupon was shown for the current charge, the socket allows external coupons and
                // the station has a property id.
                if (ObjUtil.isNotEmpty(couponCheckUrl) && ObjUtil.isNotEmpty(couponDataUrl)
                        && !activity.applicationServiceLocator.driverPreferencesService.wasCouponShown()
                        && ObjUtil.isTrue(activity.stationSocketDto.getShowExternalCoupons())
                        && activity.station.getPropertyId() != null) {
                    SocketChargingState state = activity.socketChargingState;
                    if (state != null && state.isCharging()) {
                        // The coupon is offered only to whoever is charging: a logged-in user whom
                        // the charging state names as the charger, or an anonymous session that
                        // holds this socket id.
                        boolean chargedByUser = activity.systemServiceLocator.authenticationService.getUserAccount().isLoggedIn()
                                && activity.socketChargingState.isChargedBy(activity.systemServiceLocator.authenticationService.getUserAccount().getUser().getId());
                        boolean anonymousSessionForSocket = ((AndroidAnonymousSessionService) activity.systemServiceLocator.anonymousSessionService).hasSession()
                                && ((AndroidAnonymousSessionService) activity.systemServiceLocator.anonymousSessionService).hasSocketId(activity.socketId);
                        if (chargedByUser || anonymousSessionForSocket) {
                            // The task gets the check URL and a StationSocketCallback with code 8;
                            // the data URL is only required to be set. Execution passes an empty
                            // argument array.
                            new ExternalCouponCheckTask(activity, activity.station.getAddressCountryIso2Code(),
                                    activity.station.getPropertyId(), couponCheckUrl,
                                    new StationSocketCallback(activity, 8)).execute(new String[0]);
                        }
                    }
                }
                // This reset runs even when the coupon conditions above fail, as long as the page
                // has services and socket data.
                if (status == SocketStatus.AVAILABLE) activity.applicationServiceLocator.driverPreferencesService.setWasCouponShown(false);
                return;
            }
            default:
                if (activity.systemServiceLocator != null && activity.stationSocketDto != null && !activity.isFinishing()) {
                    activity.updateSocketStatus(status);
                    activity.updateViews();
                    activity.refreshSocket();
                    // The coupon step is posted only after a successful update. It runs the
                    // service and socket-data check again itself, because the page can change
                    // during the 500 ms delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new StationSocketStatusRunnable(activity, status, 0), 500L);
                }
                return;
        }
    }
}
