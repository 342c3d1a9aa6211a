/*
 * Reports the result of an ad-hoc coupon API call to the user as toasts, shown through the
 * dialog's display factory, which is cast to AndroidApplicationDisplayFactory. Success shows a
 * short toast with a fixed success string. An error shows a long toast.
 */
package com.zalvadex.mobile.android.driver.view;

import android.app.Activity;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

public final class AdHocCouponCallback implements SimpleApiCallback.OnSuccess<Void>,
        SimpleApiCallback.OnError {
    public final AdHocCouponDialog dialog;
    public final Activity activity;

    public AdHocCouponCallback(AdHocCouponDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ((AndroidApplicationDisplayFactory) dialog.getDisplayFactory()).showShortToast(activity.getString(R.string.loyalty_coupo_dialog_success));
    }

    @Override
    public void onError(ErrorType errorType, String errorMessage) {
        // A null error type or a network failure gets the generic error string. Any other error
        // type is shown by its localized enum name.
        if (errorType == null || errorType == ErrorType.NETWORK_ERROR) {
            ((AndroidApplicationDisplayFactory) dialog.getDisplayFactory()).showLongToastResId(R.string.loyalty_coupo_dialog_error);
        } else {
            ((AndroidApplicationDisplayFactory) dialog.getDisplayFactory()).showLongToast(EnumUtil.getLocalizedName(activity, errorType));
        }
    }
}
