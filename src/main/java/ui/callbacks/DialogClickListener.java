/*
 * Handles a dialog button press by running one of four actions chosen by actionId, with a target
 * and two arguments that each branch casts; the which-button argument i is not read. The branches
 * switch the app language and restart, redeem a coupon code, reserve a station socket between two
 * dates, or report a selected card.
 */
package ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalvadex.mobile.android.core.utils.LanguageUtil;
import com.zalvadex.mobile.android.driver.activity.CalendarActivity;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.OnCardSelectedListener;
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity;
import com.zalvadex.mobile.android.driver.view.AdHocCouponCallback;
import com.zalvadex.mobile.android.driver.view.AdHocCouponDialog;
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.driver.core.service.CouponService;

import java.util.Date;
import java.util.List;

/**
 * Dialog click handler; {@code actionId} selects which of the actions in {@link #onClick} runs.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public DialogClickListener(Object target, Object firstArg, Object secondArg, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object firstArg = this.firstArg;
        Object secondArg = this.secondArg;
        Object target = this.target;
        switch (this.actionId) {
            case 0:
                LanguageUtil languageUtil = LanguageUtil.instance;
                ((LanguageUtil) target).saveLanguage((String) secondArg);
                Context languageContext = LanguageUtil.setLocaleContext((Context) firstArg, (String) secondArg);
                // Restart from the splash screen in a fresh task, then end the process
                Intent intent = new Intent(languageContext, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                languageContext.startActivity(intent);
                Runtime.getRuntime().exit(0);
                return;
            case 1:
                CouponService couponService = ((AdHocCouponDialog) target).getCouponService();
                // If getText() returns null, String.valueOf yields the text "null" as the code.
                String couponCode = String.valueOf(((Material3InputEditText) firstArg).getText());
                Activity activity = (Activity) secondArg;
                // Success and error each get their own AdHocCouponCallback, built from the same
                // dialog and activity.
                SimpleApiCallback simpleApiCallback = new SimpleApiCallback(activity);
                simpleApiCallback.onSuccessListener = new AdHocCouponCallback((AdHocCouponDialog) target, activity);
                simpleApiCallback.onErrorListener = new AdHocCouponCallback((AdHocCouponDialog) target, activity);
                couponService.fetchCoupon(couponCode, simpleApiCallback);
                return;
            case 2:
                CalendarActivity calendarActivity = (CalendarActivity) target;
                // firstArg and secondArg are the two Dates, in that order, passed with the
                // activity's stationSocketId to the reservation service.
                calendarActivity.driverServiceLocator.reservationService.reserve(calendarActivity.stationSocketId, (Date) firstArg, (Date) secondArg);
                return;
            default:
                List list = StationSocketPageActivity.sockets;
                ((OnCardSelectedListener) target).onCardSelected(Integer.valueOf(((int[]) firstArg)[0]), (List) secondArg);
                return;
        }
    }
}
