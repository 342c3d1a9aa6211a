package com.zalvadex.mobile.core.service;

import android.content.Context;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;

import java.lang.ref.WeakReference;

/**
 * Simple <b>optional</b> general API callback treatment
 * @param <T> Scalar object type representing response payload
 */
public class SimpleApiCallback<T> extends ApiCallback<T> {

    /**
     * Callback to be notified on success
     */
    public interface OnSuccess<T> {
        void onSuccess(Object data);
    }

    /**
     * Callback to be notified on error
     */
    public interface OnError {
        void onError(ErrorType error, String errorMessage);
    }

    /**
     * Callback to be notified on complete
     */
    public interface OnComplete {
        void onComplete();
    }

    /**
     * Callback to be notified on async starts
     */
    public interface OnProgress {
        void onProgress();
    }

    /**
     * Listener to be notified on error
     */
    public OnError onErrorListener;

    /**
     * Listener to be notified on success
     */
    public OnSuccess onSuccessListener;

    /**
     * Listener to be notified on complete
     */
    public OnComplete onCompleteListener;

    /**
     * Listener to be notified on progress
     */
    public OnProgress onProgressListener;

    /**
     * Context reference to show progresses/errors
     */
    public final WeakReference contextRef;

    /**
     * Locator of several system services
     */
    public final AndroidSystemServiceLocator systemServiceLocator;

    /**
     * Wait message id
     */
    public int waitMessageId = R.string.common_please_wait;

    public boolean progressSuppressed = false;

    /**
     * Constructor resolving the system service locator from the application context
     * @param context Android context reference
     */
    public SimpleApiCallback(Context context) {
        // Only a weak reference is kept, so this callback does not keep the context from being
        // collected.
        this.contextRef = new WeakReference(context);

        Context appContext = context.getApplicationContext();
        Context applicationContext  = appContext.getApplicationContext();
        // The application context must be a ZalvadexApplication, or construction fails. The service
        // locator is read once here.
        if (!(applicationContext instanceof ZalvadexApplication)) throw new IllegalArgumentException("Wrong context");
        this.systemServiceLocator = ((ZalvadexApplication) applicationContext).configModule.getSystemServiceLocator();
    }

    @Override
    public final ApiCallback onStart() {
        // Start is handled like completion: it fires the complete listener or dismisses the
        // progress display.
        notifyComplete();
        return this;
    }

    @Override
    public final ApiCallback onError(ErrorType errorType, String errorText) {
        notifyError(errorType, errorText);
        return this;
    }

    @Override
    public final ApiCallback onProgress() {
        showProgress();
        return this;
    }

    @Override
    public final ApiCallback onSuccess(Object data) {
        notifySuccess(data);
        return this;
    }

    public final void notifyComplete() {
        // Nothing happens once the context is collected, even if a complete listener is set.
        if (contextRef.get() != null) {
            if (onCompleteListener != null) {
                onCompleteListener.onComplete();
            } else {
                ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).dismissProgress();
            }
        }
    }

    public final void notifyError(ErrorType errorType, String errorText) {
        // A set error listener gets the raw type and text, whether or not the context is still
        // alive.
        if (onErrorListener != null) {
            onErrorListener.onError(errorType, errorText);
        } else {
            if (contextRef.get() != null) {
                String localizedErrorText = EnumUtil.getLocalizedName((Context) contextRef.get(), errorType);
                // The localized name replaces the given text only when it differs from the
                // constant's name. A null type with null text shows nothing.
                if (errorType != null && !errorType.name().equals(localizedErrorText)) {
                    errorText = localizedErrorText;
                }

                if (errorText != null) {
                    ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).showLongToast(errorText);
                }
            }
        }
    }

    public final void showProgress() {
        // Suppression skips both the progress listener and the default progress display.
        if (this.progressSuppressed) return;
        if (onProgressListener != null) {
            onProgressListener.onProgress();
        } else {
            // By default any shown progress is dismissed and a new one is shown for this context.
            if (contextRef.get() != null) {
                Context context = (Context) contextRef.get();
                // the wait message is resolved but not passed on
                if (contextRef.get() != null) {
                    ((Context) contextRef.get()).getString(waitMessageId);
                }
                ((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory)
                        .dismissAndShowProgress(context);
            }
        }
    }

    public final void notifySuccess(Object data) {
        // Without a success listener the data is dropped.
        if (onSuccessListener != null) {
            onSuccessListener.onSuccess(data);
        }
    }

}
