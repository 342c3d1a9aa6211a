/*
 * Handles a failed socket request in one of two ways chosen at construction. With notifyOnError
 * set, it shows the error as a long toast and returns the socket swipe to its starting state.
 * Without it, it only calls cardListener with two nulls.
 */
package com.zalvadex.mobile.android.driver.activity;

import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.OnCardSelectedListener;
import com.zalvadex.mobile.core.service.SimpleApiCallback;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

public final class SocketErrorCallback implements SimpleApiCallback.OnError {

    public final StationSocketPageActivity activity;
    public final boolean notifyOnError;
    public final OnCardSelectedListener cardListener;

    public SocketErrorCallback(StationSocketPageActivity activity, boolean notifyOnError, OnCardSelectedListener cardListener) {
        this.activity = activity;
        this.notifyOnError = notifyOnError;
        this.cardListener = cardListener;
    }

    @Override
    public final void onError(ErrorType errorType, String message) {
        String localizedError = null;
        if (this.notifyOnError) {
            String localizedMessage = EnumUtil.getLocalizedName(activity, errorType);
            // The localized name is used unless it equals the enum constant's own name, in which
            // case the server message is shown instead. A null errorType also falls back to the
            // message, and a null result shows no toast.
            localizedError = errorType != null && !errorType.name().equals(localizedMessage) ?
                    localizedMessage : message;
        }

        if (this.notifyOnError) {
            if (localizedError != null) {
                ((AndroidApplicationDisplayFactory) activity.systemServiceLocator.applicationDisplayFactory).showLongToast(localizedError);
            }
            activity.resetSocketSwipe();
            activity.socketSwipeView.setEnabled(true);
        } else {
            cardListener.onCardSelected(null, null);
        }
    }
}
