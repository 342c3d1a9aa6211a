/*
 * Shows one toast on the main thread on behalf of AndroidApplicationDisplayFactory and wires its
 * status listener to the factory's shared state. The listener sets toastBusy when the toast
 * appears; when it hides, it clears the flag and sends the oldest queued entry back through
 * displayToast.
 */
package com.zalvadex.mobile.android.core.factory;

import android.widget.Toast;

import com.zalvadex.mobile.android.core.view.ToastView;

public final class PostToastRunnable implements Runnable {

    public final AndroidApplicationDisplayFactory factory;
    public final int duration;
    public final ToastView view;

    public PostToastRunnable(AndroidApplicationDisplayFactory factory, ToastView toastView, int duration) {
        this.factory = factory;
        this.view = toastView;
        this.duration = duration;
    }

    @Override
    public final void run() {
        final Toast toast = new Toast(factory.context.getApplicationContext());

        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
        view.setOnStatusListener(new ToastView.OnToastStatusListener() {
            @Override
            public final void onShown() {
                factory.toastBusy = true;
            }
            @Override
            public final void onHidden() {
                factory.toastBusy = false;

                // Same steps as showNextQueuedToast; going through displayToast means the
                // visibility and busy checks apply again to the queued entry.
                if (!factory.pendingToasts.isEmpty()) {
                    final AndroidApplicationDisplayFactory.ToastQueue toastQueue = factory.pendingToasts.pollFirst();
                    factory.displayToast(toastQueue.toastView, toastQueue.duration);
                }
            }
        });
    }
}
